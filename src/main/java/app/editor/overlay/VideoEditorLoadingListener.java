package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * @apiNote Acquaints new {@link AdListener} working to check loading state of ad unit of the given {@link VideoEditorActivity}.
 */
public class VideoEditorLoadingListener extends AdListener {

    public final VideoEditorActivity activity;

    public VideoEditorLoadingListener(VideoEditorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Once the ad loads, only the loading text hides; the banner stays visible.
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
