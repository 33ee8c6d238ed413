package app.gallery.sort;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import app.ads.AdEvent;
import app.ads.AdEventAdapter;

/**
 * Hides the loading text when loading ends, and also the banner view when any ad event arrives.
 */
public class HideLoadingViewsCallback extends AdEventAdapter {
    public final PickImageActivity activity;

    public HideLoadingViewsCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdEvent(AdEvent event) {
        // Both views must exist in the activity layout, or findViewById returns null and this
        // throws.
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        this.activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }
}
