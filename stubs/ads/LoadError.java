// Stand-in for the ad SDK's internal type: an ad error of one kind, with the details if any.
package ads;

public class LoadError {

    public final ErrorCode code;
    /** The details the error came with, or null. */
    public AdErrorInfo info;

    public LoadError(ErrorCode code) {
        this.code = code;
    }
}
