/*
 * Lists frame images from the assets' image_frame folder as center-cropped Glide thumbnails, one
 * cell per name. A tap passes the cell's position to FrameClickListener, which puts the matching
 * frame on the editing activity's frame view.
 */
package app.gallery;

import android.content.Context;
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

public class FrameAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * File names in display order; the click listener reads the activity's own frameNames at the
     * same index, so both arrays must match, and index 0 is the no-frame entry.
     */
    public String[] frameNames;

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public FrameViewHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.img);
        }
    }

    public FrameAdapter(Context context, String[] frameNames) {
        this.context = context;
        this.frameNames = frameNames;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) viewHolder;
        Glide.with(this.context).load(Uri.parse(TextUtil.newBuilder("file:///android_asset/image_frame/").append(this.frameNames[position]).toString())).apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.ALL)).into(frameViewHolder.thumbnailView);
        frameViewHolder.itemView.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(TextUtil.inflate(viewGroup, R.layout.frame_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.frameNames.length;
    }
}
