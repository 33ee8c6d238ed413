/*
 * Runnable that makes a hidden label visible and starts the zoom-in text animation on it. The
 * animation is loaded fresh on each run and stored in the editor's zoomBottomAnim2 field,
 * replacing any earlier one.
 */
package app.editor.overlay;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class ZoomInLabelRunnable implements Runnable {
    public final VideoEditorActivity editor;
    public final TextView label;

    public ZoomInLabelRunnable(VideoEditorActivity activity, TextView textView) {
        editor = activity;
        label = textView;
    }

    @Override
    public void run() {
        label.setVisibility(View.VISIBLE);
        editor.zoomBottomAnim2 = AnimationUtils.loadAnimation(editor, R.anim.zoom_in_text);
        label.startAnimation(editor.zoomBottomAnim2);
    }
}
