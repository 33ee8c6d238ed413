// Stand-in for the ad SDK's internal type: records paid events and pauses of a rewarded ad.
package ads;

import a4.PaidEventType;

public interface RewardDelegate {
    void recordPaidEvent(PaidEventType type);

    void notifyPaused();
}
