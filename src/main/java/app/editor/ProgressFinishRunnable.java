/*
 * Runnable that shows the finished state of a save by setting the progress text to 100% and
 * filling the bar; it touches views, so it is run on the UI thread.
 */
package app.editor;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class ProgressFinishRunnable implements Runnable {
    public final VideoEditorActivityTheme3 activity;

    public ProgressFinishRunnable(VideoEditorActivityTheme3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressText.setText("100%");
        this.activity.progressBar.setProgress(100.0f);
    }
}
