package app.gallery.sort;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

/**
 * Removes one picked photo's thumbnail from the container and from pickedPaths, then refreshes counts and
 * the adapter.
 */
public class RemoveViewClickListener implements View.OnClickListener {
    public final PickImageActivity activity;

    public final View view;

    public final String path;

    public RemoveViewClickListener(PickImageActivity activity, View view, String path) {
        this.activity = activity;
        this.view = view;
        this.path = path;
    }

    @Override
    public void onClick(View clickedView) {
        this.activity.container.removeView(this.view);
        // Removing a path that is not in pickedPaths changes nothing, but the view is still
        // removed.
        this.activity.pickedPaths.remove(this.path);
        activity.updateCount();
        // The adapter must already exist, or this throws a NullPointerException.
        activity.adapter.notifyDataSetChanged();
    }
}
