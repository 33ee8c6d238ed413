package app.gallery;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;

import h1.n_2;
import touch.ArrangeHost;

/**
 * Long press on a preview starts a drag through the activity's ItemTouchHelper.
 */
public class ArrangeDragListener implements View.OnLongClickListener {
    public final ArrangeImageAdapter adapter;
    public final ArrangeImageAdapter.ArrangeImageViewHolder holder;

    public ArrangeDragListener(ArrangeImageAdapter arrangeImageAdapter, ArrangeImageAdapter.ArrangeImageViewHolder arrangeImageViewHolder) {
        this.adapter = arrangeImageAdapter;
        this.holder = arrangeImageViewHolder;
    }

    // Starts dragging the long-pressed item with the activity's item touch helper
    @Override
    public boolean onLongClick(View view) {
        ArrangeHost arrangeHost = this.adapter.activity;
        RecyclerView.ViewHolder viewHolder = this.holder;
        n_2 helper = ((ArrangeImageActivity) arrangeHost).itemTouchHelper;
        // The movement flags' drag bits sit in the third byte; zero there means the callback
        // disallows dragging.
        boolean dragEnabled = (helper.m.d(helper.r, viewHolder) & 16711680) != 0;
        String str;
        if (!dragEnabled) {
            str = "Start drag has been called but dragging is not enabled";
        } else if (viewHolder.itemView.getParent() == helper.r) {
            VelocityTracker velocityTracker = helper.t;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            // A fresh velocity tracker and zeroed offsets start the drag without motion left over
            // from an earlier gesture.
            helper.t = VelocityTracker.obtain();
            helper.i = 0.0f;
            helper.h = 0.0f;
            // Action state 2 selects the holder for dragging.
            helper.q(viewHolder, 2);
            // Returning false lets the long press propagate even after the drag starts.
            return false;
        } else {
            str = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
        }
        Log.e("ItemTouchHelper", str);
        return false;
    }
}
