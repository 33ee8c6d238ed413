package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import g3.g_2;
import util.TextUtil;
import k2.b;
import q2.k_2;

/**
 * Lists frame assets under image_frame/; clicks apply the frame through the editing activity.
 */
public class FrameAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] frameNames;

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public FrameViewHolder(View view) {
            super(view);
            this.thumbnailView = (ImageView) view.findViewById(R.id.img);
        }
    }

    public FrameAdapter(Context context, String[] strArr) {
        this.context = context;
        this.frameNames = strArr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) viewHolder;
        // Thumbnails load from the asset path via URI, while clicks read the same file through the
        // AssetManager.
        b.e(this.context).k(Uri.parse(TextUtil.builder("file:///android_asset/image_frame/").append(this.frameNames[i]).toString())).a(new g_2().b().k(R.drawable.piclist_icon_default).f(R.mipmap.ic_launcher_round).e(k_2.a_4)).A(frameViewHolder.thumbnailView);
        // Every entry gets the listener, including entry 0, which clears the frame.
        frameViewHolder.itemView.setOnClickListener(new FrameClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(TextUtil.inflate(viewGroup, R.layout.frame_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.frameNames.length;
    }
}
