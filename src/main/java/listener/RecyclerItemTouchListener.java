package listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a RecyclerView row into a call to the callback with the row's view and adapter
 * position. Other touches pass on to the list.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Told which row was tapped. Its method does nothing unless overridden.
     */
    public interface ItemClickCallback {
        default void onItemClick(View view, int position) {
        }
    }

    public final ItemClickCallback callback;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes the detector report the tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // No row under the point (a gap or the padding) gives null, and then neither the callback
        // nor the detector sees the event.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector returns true only on the event it reads as the lift of a single tap, so the
        // callback fires once per tap.
        if (child != null && callback != null && gestureDetector.onTouchEvent(e)) {
            // Gives RecyclerView.NO_POSITION (-1) when the row is not bound to an adapter item.
            callback.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Never intercepts, so scrolling and the rows' own clicks still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
