// Stand-in for the ad SDK's internal type: sends events to the interstitial listeners.
package ads;

import java.util.Collection;

public class InterstitialDelegate extends ListenerSet<ResumeListener> {

    public InterstitialDelegate(Collection<ResumeListener> listeners) {
        super(listeners);
    }
}
