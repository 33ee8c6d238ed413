/*
 * Shows themes for the theme bottom sheet; each row has a thumbnail, a title and a lock icon, and
 * tapping a row builds a ThemeClickListener with this adapter and the position. thumbnails and
 * titles are parallel lists indexed by position. thumbnails sets the item count, so titles must be
 * at least as long. Unlock state comes from the LOCKED_THEME preference, a different key from the
 * one ThemeGridAdapter reads.
 */
package app.gallery;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import util.TextUtil;
import callbacks.ThemeCallback;
import theme.picker.ThemeBottomSheetFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Integer> thumbnails;
    public ArrayList<String> titles;
    public ThemeCallback listener;
    public Context context;

    /**
     * The fragment is stored as the ThemeCallback listener, so ThemeBottomSheetFragment must
     * implement that interface.
     */
    public ThemeRecyclerAdapter(Context context, ThemeBottomSheetFragment listener,
                                ArrayList<Integer> thumbnails, ArrayList<String> titles) {
        super();
        this.thumbnails = thumbnails;
        this.titles = titles;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = TextUtil.inflate(parent, R.layout.new_theme_item, parent, false);

        return new ThemeViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder themeHolder = (ThemeViewHolder) holder;

        // The preference is read and parsed on every bind, so a change to it shows on the next
        // bind without rebuilding the adapter.
        String posx = PreferenceManager.getDefaultSharedPreferences(context).getString("LOCKED_THEME", "");

        // An empty value splits to an empty array, which leaves every lock visible. Each entry
        // must parse as an integer or NumberFormatException is thrown. With stored entries 1 and
        // 2, rows 1 and 2 hide the lock.
        String[] post = TextUtils.split(posx, "‚‗‚");

        ArrayList<String> android = new ArrayList<>(Arrays.asList(post));

        ArrayList<Integer> android2 = new ArrayList<>();

        for (String ss : android) {

            android2.add(Integer.parseInt(ss));
        }

        if (android2.contains(position)) {
            themeHolder.lockIcon.setVisibility(View.GONE);
        } else {
            themeHolder.lockIcon.setVisibility(View.VISIBLE);
        }

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop()
                .placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

        // The thumbnails are Integer resource ids, which Glide loads as drawable resources.
        com.bumptech.glide.Glide.with(context).load(thumbnails.get(position))
                .apply(options).into(themeHolder.thumbnail);


        themeHolder.nameView.setText(titles.get(position));

        themeHolder.container.setOnClickListener(new ThemeClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }


    public static class ThemeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView thumbnail;
        public final ImageView lockIcon;
        public LinearLayout container;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imageView1);
            nameView = itemView.findViewById(R.id.theme_name);
            container = itemView.findViewById(R.id.theme_liner);

            lockIcon = itemView.findViewById(R.id.dLock);
        }
    }


}
