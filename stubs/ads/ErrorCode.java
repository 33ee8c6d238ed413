// Stand-in for the ad SDK's internal type: the kinds of ad error.
package ads;

public enum ErrorCode {
    NO_FILL,
    MEDIATION_SHOW_ERROR
}
