/*
 * Shows a list of other apps, each with its name and an icon that Glide loads from the item's icon
 * URL. Tapping a row passes the position to MoreAppClickListener, which opens that app's link
 * through the listener given here. The listener type declares no methods; the click listener casts
 * it to StartActivity.MoreAppCallback to reach the activity.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import java.util.ArrayList;

import model.MoreAppItem;
import com.bumptech.glide.request.RequestOptions;
import util.TextUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MoreAppAdapter extends RecyclerView.Adapter {
    public StartActivity activity;
    public ArrayList<MoreAppItem> apps;
    /**
     * This must be a StartActivity.MoreAppCallback, because the click listener casts it outside
     * its try block.
     */
    public MoreAppListener listener;
    public interface MoreAppListener {
    }
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public MoreAppViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.imgIcon);
            this.nameView = view.findViewById(R.id.txtName);
        }
    }

    public MoreAppAdapter(StartActivity startActivity, ArrayList<MoreAppItem> apps, MoreAppListener moreAppListener) {
        this.activity = startActivity;
        this.apps = apps;
        this.listener = moreAppListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MoreAppViewHolder moreAppViewHolder = (MoreAppViewHolder) viewHolder;
        moreAppViewHolder.nameView.setText(this.apps.get(position).name);
        // A TextView set to marquee scrolls only while selected, so long names can scroll.
        moreAppViewHolder.nameView.setSelected(true);
        // Passing the activity ties the request to its lifecycle; a failed load shows the launcher
        // icon.
        Glide.with(this.activity).load(this.apps.get(position).iconUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.ALL)).into(moreAppViewHolder.iconView);
        moreAppViewHolder.itemView.setOnClickListener(new MoreAppClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MoreAppViewHolder(TextUtil.inflate(viewGroup, R.layout.moreapp_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
