/*
 * Builds the picker's grid cells from the GalleryItem at each position. A recycled row is reused
 * when one is given. Cover, name and count are filled on every bind, and the cover is loaded with
 * Glide. Taps go to whatever listener is set when the tap happens.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import java.io.File;
import java.util.List;

import app.gallery.model.GalleryItem;

/**
 * Grid cells of the photo picker. A folder shows its newest image as cover, its name and its
 * image count; an image shows just itself. A tap goes to the listener.
 */
public class AlbumAdapter extends ArrayAdapter<GalleryItem> {

    /**
     * Told which cell was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(GalleryItem item, int position);
    }

    /**
     * May stay null, in which case a tap does nothing; it is read at tap time, so it can be set
     * after cells exist.
     */
    public OnItemClickListener listener;
    public final int rowLayout;

    public AlbumAdapter(Context context, int rowLayout, List<GalleryItem> items) {
        super(context, rowLayout, items);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflate only when there is no recycled row; attachToRoot false applies the parent's
        // layout params without adding the row.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        final GalleryItem item = getItem(position);
        ImageView cover = row.findViewById(R.id.imageAlbum);
        TextView name = row.findViewById(R.id.textAlbumName);
        TextView count = row.findViewById(R.id.textCount);
        File file = new File(item.path);
        String coverPath = item.path;
        // A directory path makes a folder cell, and any other path is treated as a single image.
        if (file.isDirectory()) {
            List<File> images = PickImageActivity.listImages(file);
            // An empty folder gets a null cover path and a count of 0.
            coverPath = images.isEmpty() ? null : images.get(0).getAbsolutePath();
            // Made visible explicitly because a recycled row may come from an image cell, where
            // these were hidden.
            name.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            name.setText(item.name);
            count.setText(String.valueOf(images.size()));
        } else {
            // Likewise a recycled folder row would still show its old name and count.
            name.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load(coverPath)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.drawable.piclist_icon_default))
                .into(cover);
        // Set on each bind so that the captured item and position belong to the current cell, not
        // the row's earlier one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
        return row;
    }
}
