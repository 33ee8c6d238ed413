/*
 * Marks the export progress as complete by setting the text to 100% and filling the bar.
 * ExportCallback runs it with runOnUiThread because it changes views.
 */
package app.lyric.export;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

public class ProgressCompleteRunnable implements Runnable {
    public final VideoEditorActivityTheme1 activity;

    public ProgressCompleteRunnable(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressText.setText("100%");
        this.activity.progressBar.setProgress(100.0F);
    }
}
