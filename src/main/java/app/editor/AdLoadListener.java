/*
 * Banner ad listener that hides the loading text once loading ends either way, and also hides the
 * banner container when the ad fails.
 */
package app.editor;

import android.view.View;

import android.app.Activity;

import com.dortetra.sadlyricalvideomaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdLoadListener extends AdListener {
    public final Activity activity;

    public AdLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Both views are looked up on the held activity, so its layout must contain these ids or
        // findViewById returns null.
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        this.activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }
}
