// Stand-in for the ad SDK's internal type: the details of an ad error.
package ads;

public class AdErrorInfo {

    public final int errorCode;
    public final String errorMessage;
    public final String domain;
    public final AdErrorInfo cause;
    public final String responseInfo;

    public AdErrorInfo(int errorCode, String errorMessage, String domain, AdErrorInfo cause, String responseInfo) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }
}
