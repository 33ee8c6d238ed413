/*
 * Confirms the name typed for the exported video. An empty name puts an error on the field and
 * keeps the dialog open. Any other name closes the earlier screens, clears the shared selection
 * and stores the name, and starts the export when the editor has finished preparing. The save
 * progress dialog is then shown and the name dialog closed.
 */
package app.editor.overlay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import state.AppState;
import video.export.ExportVideoTask;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to confirm export name for the given {@link VideoEditorActivity}
 */
public class VideoNameConfirmClick implements View.OnClickListener {

    public final Dialog dialog;

    public final EditText nameField;

    public final VideoEditorActivity videoEditor;

    public VideoNameConfirmClick(final VideoEditorActivity activity, final EditText nameField, final Dialog dialog) {
        super();
        videoEditor = activity;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        final String name = nameField.getText().toString();
        // Only an exactly empty string is refused, so a name made of spaces passes.
        if (name.equals("")) {
            this.nameField.setError("Enter Name");
            return;
        }
        // The three finish calls go through static activity references. The first one that throws
        // skips the rest, and the exception is only printed.
        try {
            ArrangeImageActivity.activity.finish();
            SelectLyricsActivity.hostActivity.finish();
            StartActivity.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picked image paths are cleared and saved is reset, leaving no selection in the
        // shared state.
        AppState.selectedPaths.clear();
        AppState.saved = false;
        videoEditor.videoName = name;
        VideoEditorActivity.showProDialog = true;
        // Export starts here only when the editor is already prepared
        if (VideoEditorActivity.savingDone) {
            // Theme 0 passes "0.26" to the export task, and every other theme passes "9".
            if (VideoEditorActivity.selectedTheme == 0) {
                new ExportVideoTask(videoEditor, "0.26")
                        .execute(new Void[0]);
            } else {
                new ExportVideoTask(videoEditor, "9")
                        .execute(new Void[0]);
            }
        }

        // The progress dialog is shown whether or not the export started here.
        videoEditor.showSaveProDialog();
        dialog.dismiss();
    }
}
