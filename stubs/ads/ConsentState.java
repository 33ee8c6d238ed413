// Stand-in for the ad SDK's internal type: the user's ad consent, if one was given.
package ads;

public interface ConsentState {
    /** The consent value, or null when none exists. */
    String getConsent();
}
