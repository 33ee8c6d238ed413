package app.videoexport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

import state.AppState;
import video.export.ExportVideoTask;

/**
 * Starts a save under the typed name. An empty name is rejected and the dialog stays open. The
 * video is made now if every frame is already written, otherwise when the capture completes.
 */
public class NameConfirmListener implements View.OnClickListener {
    public final VideoEditorActivityTheme2 activity;
    public final EditText input;
    public final Dialog dialog;

    public NameConfirmListener(VideoEditorActivityTheme2 activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = input.getText().toString();
        // Only an exactly empty string is rejected; any other text is used as typed.
        if (name.equals("")) {
            input.setError("Enter Name");
            return;
        }
        AppState.selectedPaths.clear();
        AppState.saved = false;
        // The output file becomes Video/<name>.mp4.
        VideoEditorActivityTheme2.videoName = name;
        VideoEditorActivityTheme2.saveRequested = true;
        // Exports now only when capture has already finished; otherwise saveRequested leaves the
        // export to the end of capture.
        if (VideoEditorActivityTheme2.isSaveComplete) {
            new ExportVideoTask(activity, "9").execute(new Void[0]);
        }
        activity.showProgressDialog();
        dialog.dismiss();
    }
}
