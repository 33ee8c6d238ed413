// Stand-in for the ad SDK's internal type: told when an ad load fails.
package ads;

public interface LoadCallback {
    void onLoadFailed(LoadError error);
}
