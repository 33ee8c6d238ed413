// Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: the size of a banner, in dp.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner as wide as widthDp: 50 dp high, 90 dp on wide screens. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Fixed heights here; the real SDK measures the device screen.
        return new AdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
