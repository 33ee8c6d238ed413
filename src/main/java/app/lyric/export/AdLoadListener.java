/*
 * Reacts to a banner ad's load result in the editor screen. A successful load hides the loading
 * text, and a failed load hides both that text and the banner container.
 */
package app.lyric.export;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdLoadListener extends AdListener {
    public final VideoEditorActivityTheme1 activity;

    public AdLoadListener(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError result) {
        // Reuses the success path to hide the loading text before the banner is hidden.
        onAdLoaded();
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
