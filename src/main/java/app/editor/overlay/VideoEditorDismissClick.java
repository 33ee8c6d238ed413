package app.editor.overlay;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to dismiss a dialog of the given {@link VideoEditorActivity}.
 */
public class VideoEditorDismissClick implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * The activity argument is unused; only the dialog is kept.
     */
    public VideoEditorDismissClick(final VideoEditorActivity activity, final Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog without changing any editor state.
        dialog.dismiss();
    }
}
