/*
 * Lists effect overlays from the assets' effect folder, one cell per name, each with a second
 * image view that holds a scaled copy of the user's bitmap. The constructor shrinks that bitmap
 * once to a 200-pixel-high thumbnail shared by all cells. A tap passes the cell's position to
 * EffectClickListener, which applies the overlay in the editing activity.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import util.TextUtil;

public class EffectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * These are asset file names; index 0 is the no-effect entry both here and in the click
     * listener.
     */
    public String[] effectNames;
    public Bitmap thumbnail;

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public ImageView selectedView;
        public EffectViewHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.img);
            this.selectedView = view.findViewById(R.id.selimg);
        }
    }

    public EffectAdapter(Context context, String[] effectNames, Bitmap bitmap) {
        this.context = context;
        this.effectNames = effectNames;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales the bitmap to a thumbnail 200 pixels high
        if (width >= height && (width * 200) / height > 200) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (width * 200) / height, 200, true);
        } else {
            int scaledWidth = (width * 200) / height;
            bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth > 200 ? 40000 / scaledWidth : scaledWidth, 200, true);
        }
        this.thumbnail = bitmap;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
        Glide.with(this.context).load(Uri.parse(TextUtil.newBuilder("file:///android_asset/effect/").append(this.effectNames[position]).toString())).apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.ALL)).into(effectViewHolder.thumbnailView);
        // Position 0 clears the view, which also removes a thumbnail left behind by a recycled
        // holder.
        if (position == 0) {
            effectViewHolder.selectedView.setImageDrawable(null);
        } else {
            effectViewHolder.selectedView.setImageBitmap(this.thumbnail);
        }
        effectViewHolder.itemView.setOnClickListener(new EffectClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EffectViewHolder(TextUtil.inflate(viewGroup, R.layout.effect_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.effectNames.length;
    }
}
