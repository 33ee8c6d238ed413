package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad callback that hides the loading text once a banner loads, and hides it along with the banner
 * area when the banner fails to load.
 */
public class LoadingTextHider extends AdListener {
    public final SelectLyricsActivity activity;

    public LoadingTextHider(SelectLyricsActivity selectLyricsActivity) {
        activity = selectLyricsActivity;
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adLoadResult) {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        // A failed banner leaves no empty space: its area is hidden too.
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
