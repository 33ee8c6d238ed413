// Stand-in for the ad SDK's internal type: sends events to the video listeners.
package ads;

import java.util.Collection;

public class VideoDelegate extends ListenerSet<VideoListener> {

    public VideoDelegate(Collection<VideoListener> listeners) {
        super(listeners);
    }
}
