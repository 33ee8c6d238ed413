// Stand-in for the ad SDK's internal type: told of video events.
package ads;

public interface VideoListener {
    void onVideoEvent();

    void onVideoPaused();
}
