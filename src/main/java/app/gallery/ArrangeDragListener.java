package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;

/**
 * Long press on a preview starts a drag through the activity's ItemTouchHelper.
 */
public class ArrangeDragListener implements View.OnLongClickListener {
    public final ArrangeImageAdapter adapter;
    public final ArrangeImageAdapter.ArrangeImageViewHolder holder;

    public ArrangeDragListener(ArrangeImageAdapter adapter, ArrangeImageAdapter.ArrangeImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Starts dragging the long-pressed item with the activity's item touch helper
    @Override
    public boolean onLongClick(View view) {
        ItemTouchHelper helper = ((ArrangeImageActivity) this.adapter.activity).itemTouchHelper;
        // startDrag checks that the callback allows dragging and that the holder is a child of the
        // helper's RecyclerView, and logs an error instead of dragging otherwise.
        helper.startDrag(this.holder);
        // Returning false lets the long press propagate even after the drag starts.
        return false;
    }
}
