// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads.reward;

/**
 * Stand-in: callbacks of a rewarded video ad.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
