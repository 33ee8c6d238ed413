/*
 * Makes one lyric line view visible and starts the zoom-in text animation on it, storing the
 * loaded animation in the activity's zoomInTextAnim field.
 */
package app.editor.overlay;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class TextZoomInTask implements Runnable
{
    public final VideoEditorActivity activity;
    public final TextView view;

    public TextZoomInTask(VideoEditorActivity activity, TextView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
        // Visible before starting so the view is drawn while it zooms.
        view.setVisibility(View.VISIBLE);
        activity.zoomInTextAnim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_text);
        view.startAnimation(activity.zoomInTextAnim);
    }
}
