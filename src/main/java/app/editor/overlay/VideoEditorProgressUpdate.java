package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * @apiNote Acquaints new {@link Runnable} working to show full progress for the given {@link VideoEditorActivity}.
 */
public class VideoEditorProgressUpdate implements Runnable {

    public final VideoEditorActivity activity;

    public VideoEditorProgressUpdate(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Forces both the percent label and the bar to their full value regardless of actual
        // progress.
        activity.proPercentText.setText("100%");
        activity.progressBar.setProgress(100f);
    }
}
