/*
 * Casts the adapter's context to ArrangeImageActivity and opens its cropper for the position fixed
 * at bind time, the same action as the edit listener.
 */
package app.gallery;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;

public class ArrangeItemClickListener implements View.OnClickListener {
    public final ArrangeImageAdapter adapter;
    public final int position;

    public ArrangeItemClickListener(ArrangeImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ArrangeImageActivity) this.adapter.context).openCropper(this.position);
    }
}
