// Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

/**
 * Stand-in: callbacks of a banner or interstitial ad. Every method does nothing by default.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
