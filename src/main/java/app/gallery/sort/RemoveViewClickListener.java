package app.gallery.sort;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

/**
 * Removes one hidden-album row from the container and from hiddenAlbums, then refreshes counts and
 * the adapter.
 */
public class RemoveViewClickListener implements View.OnClickListener {
    public final PickImageActivity activity;

    public final View view;

    public final String albumName;

    public RemoveViewClickListener(PickImageActivity activity, View view, String albumName) {
        this.activity = activity;
        this.view = view;
        this.albumName = albumName;
    }

    @Override
    public void onClick(View clickedView) {
        this.activity.container.removeView(this.view);
        // Removing a name that is not in hiddenAlbums changes nothing, but the view is still
        // removed.
        this.activity.hiddenAlbums.remove(this.albumName);
        activity.updateCount();
        // The adapter must already exist, or this throws a NullPointerException.
        activity.adapter.notifyDataSetChanged();
    }
}
