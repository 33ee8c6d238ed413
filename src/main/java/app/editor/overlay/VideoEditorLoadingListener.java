package app.editor.overlay;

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
        activity.findViewById(R.id.textLoad).setVisibility( 8);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        activity.findViewById(R.id.textLoad).setVisibility(8);
        activity.findViewById(R.id.dAdBanner).setVisibility(8);
    }
}
