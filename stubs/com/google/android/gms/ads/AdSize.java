// Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: the size of a banner, in dp.
 */
public final class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner as wide as widthDp: 50 dp high, 90 dp on wide screens. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return width < 0 ? context.getResources().getDisplayMetrics().widthPixels
                : Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round((height < 0 ? 50 : height) * context.getResources().getDisplayMetrics().density);
    }
}
