package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * @apiNote Acquaints new {@link t3.c_2} working to check loading state of ad unit of the given {@link VideoEditorActivity}.
 */
public class VideoEditorLoadingListener extends t3.c_2 {

    public final VideoEditorActivity activity;

    public VideoEditorLoadingListener(VideoEditorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void A() {
        // Once the ad loads, only the loading text hides; the banner stays visible.
        activity.findViewById(R.id.textLoad).setVisibility( 8);
    }

    @Override
    public void v(t3.o_2 errorCode) {
        activity.findViewById(R.id.textLoad).setVisibility(8);
        activity.findViewById(R.id.dAdBanner).setVisibility(8);
    }
}
