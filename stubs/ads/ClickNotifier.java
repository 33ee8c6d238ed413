// Stand-in for the ad SDK's internal type: sends events to the click listeners.
package ads;

import java.util.Collection;

public class ClickNotifier extends ListenerSet<AdClickListener> {

    public ClickNotifier(Collection<AdClickListener> listeners) {
        super(listeners);
    }
}
