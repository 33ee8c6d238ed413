// Stand-in for the ad SDK's internal type: told when an interstitial resumes.
package ads;

public interface ResumeListener {
    void handleResume();
}
