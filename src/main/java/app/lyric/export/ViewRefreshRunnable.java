/*
 * Restarts the editor's slideshow. It is posted with a one-second delay after a colour or lyric
 * change resets the editor.
 */
package app.lyric.export;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

public class ViewRefreshRunnable implements Runnable {
    public final VideoEditorActivityTheme1 activity;

    public ViewRefreshRunnable(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.restartSlideshow();
    }
}
