package app.lyric.export;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import app.ads.AdEventAdapter;
import app.ads.AdResult;

/**
 * When an ad loads, both the loading label and the dAdBanner placeholder are hidden.
 */
public class AdLoadListener extends AdEventAdapter {
    public final VideoEditorActivityTheme1 activity;

    public AdLoadListener(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }

    @Override
    public void hideLoading() {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(AdResult result) {
        hideLoading();
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
