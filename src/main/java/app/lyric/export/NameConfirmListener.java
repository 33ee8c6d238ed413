/*
 * Confirms the save name from the name dialog and then starts the export or leaves it as a pending
 * request. An empty name only sets an error on the field.
 */
package app.lyric.export;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import state.AppState;
import video.export.ExportVideoTask;

public class NameConfirmListener implements View.OnClickListener {
    public final VideoEditorActivityTheme1 activity;
    public final EditText input;
    public final Dialog dialog;

    public NameConfirmListener(VideoEditorActivityTheme1 activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = this.input.getText().toString();
        if (name.equals("")) {
            this.input.setError("Enter Name");
            return;
        }
        // Clears per-save state: the selected paths and the saved flag, which ExportCallback sets
        // again on success.
        AppState.selectedPaths.clear();
        AppState.saved = false;
        VideoEditorActivityTheme1.videoName = name;
        VideoEditorActivityTheme1.saveRequested = true;
        // The export starts here only when isSaveComplete is already set; otherwise only
        // saveRequested records the request. The progress dialog is shown in both cases.
        if (VideoEditorActivityTheme1.isSaveComplete) {
            new ExportVideoTask(activity, "9").execute();
        }
        this.activity.showProgressDialog();
        this.dialog.dismiss();
    }
}
