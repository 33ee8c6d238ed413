// Stand-in for the Google Mobile Ads SDK's AdView (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in: a banner view that stays empty. Every load reports "no fill" to the listener, later,
 * on the main looper, so the app's own failed-banner path runs.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports "no fill" to the listener set at that later time. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, which throws when the ad size or ad unit ID is unset, this checks
        // neither.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }
}
