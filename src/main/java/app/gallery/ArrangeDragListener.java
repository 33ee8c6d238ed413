package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;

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
        ItemTouchHelper helper = ((ArrangeImageActivity) arrangeHost).itemTouchHelper;
        // startDrag checks that the callback allows dragging and that the holder is a child of the
        // helper's RecyclerView, and logs an error instead of dragging otherwise.
        helper.startDrag(viewHolder);
        // Returning false lets the long press propagate even after the drag starts.
        return false;
    }
}
