package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;

import ads.AdEventAdapter;
import ads.AdLoadResult;

/**
 * Ad callback that hides the loading text on load start, and hides it along with the banner once a
 * banner is ready.
 */
public class LoadingTextHider extends AdEventAdapter {
    public final SelectLyricsActivity activity;

    public LoadingTextHider(SelectLyricsActivity selectLyricsActivity) {
        activity = selectLyricsActivity;
    }

    @Override
    public void onLoadStart() {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }

    @Override
    public void onBannerReady(AdLoadResult adLoadResult) {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        // The banner view is hidden even when a banner is ready.
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
