/*
 * Click handler for the save-name dialog. It rejects an empty name. Otherwise it clears the saved
 * selection and the saved flag, and records the name and a save request in the editor's static
 * fields. It starts an ExportVideoTask only if the preview export is already complete, then shows
 * the progress dialog.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

import state.AppState;
import video.export.ExportVideoTask;

public class SaveNameConfirmListener implements View.OnClickListener {
    public final VideoEditorActivityTheme3 activity;
    public final EditText nameInput;
    public final Dialog dialog;

    public SaveNameConfirmListener(VideoEditorActivityTheme3 activity, EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString();
        // Only the exact empty string is rejected; a name made of spaces passes and becomes part
        // of the file name.
        if (name.equals("")) {
            nameInput.setError("Enter Name");
            return;
        }
        AppState.selectedPaths.clear();
        AppState.saved = false;
        VideoEditorActivityTheme3.videoName = name;
        VideoEditorActivityTheme3.saveRequested = true;
        // When isSaveComplete is false no export starts here, though the progress dialog is still
        // shown.
        if (VideoEditorActivityTheme3.isSaveComplete) {
            new ExportVideoTask(this.activity, "9").execute(new Void[0]);
        }
        this.activity.showProgressDialog();
        this.dialog.dismiss();
    }
}
