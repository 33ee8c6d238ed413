// Stand-in for the ad SDK's internal type: sends events to the native-ad listeners.
package ads;

import java.util.Collection;

public class NativeDelegate extends ListenerSet<NativeAdListener> {

    public NativeDelegate(Collection<NativeAdListener> listeners) {
        super(listeners);
    }
}
