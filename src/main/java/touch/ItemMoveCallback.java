package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for the arrange grid: items are dragged in any of the four directions,
 * never swiped, and every move is handed to the adapter.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    /**
     * Implemented by an adapter whose rows can be reordered by dragging.
     */
    public interface ItemMoveListener {
        /**
         * Moves the item at fromPosition to toPosition in the data and tells the view.
         */
        void onRowMoved(int fromPosition, int toPosition);

        /**
         * Called once the dragged item is dropped, so positions shown on rows can be rebound.
         */
        void onRowClear();
    }

    public final ItemMoveListener listener;

    public ItemMoveCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The long press on the preview starts the drag itself (ArrangeDragListener).
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions, because the items sit in a grid, not a single column.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Zero swipe flags: items can only be dragged.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called for each slot the item passes during a drag, so one long drag arrives as many
        // single-step moves, and each must update the data and notify the adapter.
        listener.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // True tells the helper the move has been made, so the drag goes on from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the dragged view's drag translation and elevation first.
        super.clearView(recyclerView, viewHolder);
        // Posted, because the drop may be reported while the RecyclerView is still laying out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current layout pass, so the adapter is not changed in the middle
                // of one.
                listener.onRowClear();
            }
        });
    }
}
