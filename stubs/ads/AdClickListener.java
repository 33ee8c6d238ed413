// Stand-in for the ad SDK's internal type: told when an ad is clicked.
package ads;

public interface AdClickListener {
    void onAdClicked();
}
