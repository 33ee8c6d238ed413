/*
 * Applies the tapped effect to the editing activity's overlay image: position 0 clears it, and any
 * other position decodes effect/<name> from the assets into a drawable. It reads
 * activity.effectNames rather than the adapter's array, so both must list the same names in the
 * same order. An asset that cannot be opened only prints a stack trace and leaves the overlay as
 * it was.
 */
package app.gallery;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import java.io.InputStream;

public class EffectClickListener implements View.OnClickListener {
    public final EffectAdapter adapter;
    public final int position;

    public EffectClickListener(EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity activity = (EditImageActivity) this.adapter.context;
        int position = this.position;
        // The first entry clears the effect overlay
        if (position == 0) {
            activity.effectImage.setImageDrawable(null);
        } else {
            try {
                AssetManager assets = activity.getAssets();
                String path = "effect/" + activity.effectNames[position];
                InputStream stream = assets.open(path);
                activity.effectImage.setImageDrawable(Drawable.createFromStream(stream, null));
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
