/*
 * Backs a strip of sticker choices: each position shows the drawable id at that index as a square
 * image, so a tap's position maps back to an id through getItem.
 */
package sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The sticker strip: one square image per drawable id, in the given order.
 */
public class StickerAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<Integer> drawableIds;
    public final int itemSize;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
        // 64 dp in pixels, truncated; at density 3 this gives 192.
        this.itemSize = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // One eighth of the side on every edge; for 192 px this leaves a 144 px area for the
        // image.
        int pad = itemSize / 8;
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        imageView.setImageResource(drawableIds.get(position));
        return imageView;
    }
}
