// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in: a rewarded video ad, got from MobileAds.getRewardedVideoAdInstance. By default it
 * fails to load ("no fill"), so nothing it gates is unlocked.
 */
public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    RewardedVideoAdListener getRewardedVideoAdListener();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
