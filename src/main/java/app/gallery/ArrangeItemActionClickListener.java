/*
 * Opens the activity's cropper for the position captured when the cell was bound; the adapter's
 * context must be an ArrangeImageActivity, or the cast throws.
 */
package app.gallery;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;

public class ArrangeItemActionClickListener implements View.OnClickListener {
    public final ArrangeImageAdapter adapter;
    public final int position;

    public ArrangeItemActionClickListener(ArrangeImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ArrangeImageActivity) this.adapter.context).openCropper(this.position);
    }
}
