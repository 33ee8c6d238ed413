// Stand-in for the ad SDK's internal type: told of a banner event.
package ads;

public interface BannerDelegate {
    void notifyBanner();
}
