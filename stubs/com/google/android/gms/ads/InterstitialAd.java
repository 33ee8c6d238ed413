// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: a full-screen ad that never loads. Every load reports "no fill" to the listener,
 * later, on the main looper; isLoaded() stays false, so callers take their no-ad path.
 */
public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports "no fill" to the listener set at that later time. */
    public void loadAd(AdRequest request) {
        // The SDK requires an ad unit ID before loadAd; this stub never checks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }

    /** Always false: the stand-in has no ads. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing: an ad that is not loaded is not shown. */
    public void show() {
    }
}
