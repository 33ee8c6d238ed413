/*
 * Applies the tapped frame to the editing activity's frame overlay: position 0 removes it, and any
 * other position opens image_frame/<name> from the assets by the activity's frameNames array and
 * sets it as a drawable. If the asset cannot be opened, the stack trace is printed and the current
 * frame stays.
 */
package app.gallery;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import java.io.InputStream;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EditImageActivity activity = (EditImageActivity) this.adapter.context;
        int position = this.position;
        // The first entry clears the frame overlay
        if (position == 0) {
            activity.frameImage.setImageDrawable(null);
        } else {
            try {
                AssetManager assets = activity.getAssets();
                String path = "image_frame/" + activity.frameNames[position];
                InputStream stream = assets.open(path);
                activity.frameImage.setImageDrawable(Drawable.createFromStream(stream, null));
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
