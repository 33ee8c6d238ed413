// Stand-in for the ad SDK's internal type: the lifecycle events an ad sends.
package t3;

public final class LifecycleEvents {

    /** Told when the ad starts, restarts and stops. */
    public interface Listener {
        void onStarted();

        void onRestarted();

        void onStopped();
    }
}
