/*
 * Shows saved video thumbnails in a RecyclerView for StartActivity. Each bind loads the thumbnail
 * from its path with Glide. It attaches a VideoItemClickListener to the image and a
 * VideoPlayClickListener to the play button. Both listeners hold this adapter and the bound
 * position and read paths and activity from it when clicked.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import util.TextUtil;
import callbacks.ContextCallback;

import java.util.ArrayList;

public class StartVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> paths;
    public StartActivity activity;
    public ContextCallback callback = null;

    public StartVideoAdapter(StartActivity activity, ArrayList<String> paths) {

        this.activity = activity;
        this.paths = paths;
        // This assignment requires StartActivity to implement ContextCallback.
        callback = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = TextUtil.inflate(parent, R.layout.recycle_item, parent, false);

        return new VideoViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop()
                .placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

        com.bumptech.glide.Glide.with(activity).load(paths.get(position))
                .apply(options).into(videoHolder.thumbnail);


        // New listeners are made on each bind, so a recycled holder always carries the position it
        // was last bound to.
        videoHolder.thumbnail.setOnClickListener(new VideoItemClickListener(this, position));
        videoHolder.playButton.setOnClickListener(new VideoPlayClickListener(this, position));

        // showEmptyState runs only when paths is empty at bind time and a callback is set.
        if (paths.isEmpty() && (callback != null)) callback.showEmptyState(activity);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, playButton;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imageView1);
            playButton = itemView.findViewById(R.id.play);
        }
    }

}
