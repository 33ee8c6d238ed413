/*
 * Runs on the activity's handler after a successful export. It closes the progress dialog and
 * replaces the editor with the share screen for the saved file path.
 */
package app.lyric.export;

import android.content.Intent;

import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

public class OpenShareRunnable implements Runnable {
    public final VideoEditorActivityTheme1 activity;
    public final String path;

    public OpenShareRunnable(VideoEditorActivityTheme1 activity, String outPath) {
        this.activity = activity;
        this.path = outPath;
    }

    @Override
    public void run() {
        this.activity.progressDialog.dismiss();
        Intent shareIntent = new Intent(activity.getApplicationContext(), ShareVideoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the share screen starts a fresh
        // task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        shareIntent.putExtra("isFromShare", true);
        // ShareVideoActivity gets the file from the "outpath" extra, the same key ExportCallback
        // uses in its notification intent.
        shareIntent.putExtra("outpath", path);
        activity.startActivity(shareIntent);
        // The editor also finishes itself along with the task being cleared.
        activity.finish();
    }
}
