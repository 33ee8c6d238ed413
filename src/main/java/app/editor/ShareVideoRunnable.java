/*
 * Runnable posted after a successful save. It closes the progress dialog, opens ShareVideoActivity
 * with the output path under "outpath" and the "isFromShare" flag, and finishes the editor.
 */
package app.editor;

import android.content.Intent;

import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class ShareVideoRunnable implements Runnable {
    public final VideoEditorActivityTheme3 activity;
    public final String outputPath;

    public ShareVideoRunnable(VideoEditorActivityTheme3 activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        this.activity.progressDialog.dismiss();
        Intent intent = new Intent(this.activity.getApplicationContext(), ShareVideoActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK clears the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isFromShare", true);
        intent.putExtra("outpath", this.outputPath);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
