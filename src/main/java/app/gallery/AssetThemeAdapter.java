/*
 * Shows a thumbnail for each theme image name in a RecyclerView, loading each image from the app's
 * assets theme folder. onCreateViewHolder builds a row from R.layout.theme_adapter and keeps its
 * image view in an AssetThemeViewHolder. onBindViewHolder then maps the position to a name in
 * assets and hands the asset URL to Glide. The array given to the constructor is stored as is, and
 * its length is the item count.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dortetra.sadlyricalvideomaker.R;

import util.TextUtil;

public class AssetThemeAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String assets[];
    public Context context;


    public AssetThemeAdapter(Context context, String assets[]) {
        super();

        this.context = context;
        this.assets = assets;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View itemView = TextUtil.inflate(parent,
                R.layout.theme_adapter, parent, false);

        return new AssetThemeViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        AssetThemeViewHolder themeHolder = (AssetThemeViewHolder) holder;

        String fileName = assets[position];

        // The placeholder shows while the image loads, and the launcher icon shows if the asset
        // can't be found or decoded; DiskCacheStrategy.ALL caches both the source and the
        // transformed image.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load("file:///android_asset/theme/" + fileName)
                .apply(options).into(themeHolder.thumbnail);

    }

    @Override
    public int getItemCount() {
        return assets.length;
    }


    public class AssetThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public AssetThemeViewHolder(
                View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.img);
            ImageView background = itemView.findViewById(R.id.thumb_bg);
        }
    }

}
