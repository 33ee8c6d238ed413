/*
 * Runnable posted on the editor's handler that calls restartSlideshow when it runs, for example
 * one second after a new colour is confirmed.
 */
package app.editor;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class DelayedRefreshRunnable implements Runnable {
    public final VideoEditorActivityTheme3 activity;

    public DelayedRefreshRunnable(VideoEditorActivityTheme3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.restartSlideshow();
    }
}
