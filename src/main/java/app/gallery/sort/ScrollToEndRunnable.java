/*
 * Queues a scroll of the activity's horizontal scroll view to its right edge on the given handler
 * instead of scrolling directly.
 */
package app.gallery.sort;

import android.os.Handler;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

public class ScrollToEndRunnable implements Runnable {
    public final PickImageActivity activity;

    public final Handler handler;

    public ScrollToEndRunnable(PickImageActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Posting adds the scroll as a new message on the handler's looper, so it runs after the
        // work already running there finishes, not inside this run call.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls the horizontal scroll view to its far right edge.
                activity.scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
}
