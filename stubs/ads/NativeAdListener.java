// Stand-in for the ad SDK's internal type: told of a native-ad event.
package ads;

public interface NativeAdListener {
    void handleNativeAdEvent();
}
