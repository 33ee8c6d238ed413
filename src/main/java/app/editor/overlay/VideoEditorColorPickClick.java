package app.editor.overlay;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to apply the picked color to the lyric texts for the given {@link VideoEditorActivity}.
 */
public class VideoEditorColorPickClick implements View.OnClickListener {

    public final Dialog dialog;

    public final VideoEditorActivity activity;

    /**
     * The activity is stored because the picked color is saved there and playback restarts through
     * it.
     */
    public VideoEditorColorPickClick(final VideoEditorActivity activity, final Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The color is saved on the activity so later screens can reuse it.
        activity.savedColor = activity.colorPicker.getColor();
        // Both lyric lines are static, so the color applies to the shared text views.
        VideoEditorActivity.lyricText1.setTextColor(activity.savedColor);
        VideoEditorActivity.lyricText2.setTextColor(activity.savedColor);
        // Playback restarts so the new color shows from the start.
        activity.restartPlayback();
        dialog.dismiss();
    }
}
