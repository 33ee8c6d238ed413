package app.gallery.sort;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Hides the loading text when an ad loads, and also the banner view when the load fails.
 */
public class HideLoadingViewsCallback extends AdListener {
    public final PickImageActivity activity;

    public HideLoadingViewsCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Both views must exist in the activity layout, or findViewById returns null and this
        // throws.
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        this.activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }
}
