// Stand-in for the ad SDK's internal type: the lifecycle listeners and whether a stop was sent.
package ads;

import java.util.Collection;

import t3.LifecycleEvents;

public class LifecycleState extends ListenerSet<LifecycleEvents.Listener> {

    /** Set once a stopped event has been sent to the listeners. */
    public boolean stopNotified;

    public LifecycleState(Collection<LifecycleEvents.Listener> listeners) {
        super(listeners);
    }
}
