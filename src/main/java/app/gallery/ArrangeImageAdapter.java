/*
 * Shows image paths as a grid of numbered square cells that can be reordered and edited. Binding
 * loads each image with Glide, sizes the cell, writes its one-based label and attaches listeners
 * that capture the bind-time position. The edit view opens the activity's cropper, and a long
 * press on the preview starts a drag. onRowMoved reorders the shared list during a drag, and
 * onRowClear rebinds every cell so labels and captured positions follow the new order.
 */
package app.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import util.TextUtil;
import touch.ArrangeHost;
import touch.ItemMoveCallback.ItemMoveListener;

public class ArrangeImageAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    public final ArrangeHost activity;
    /**
     * The click listeners cast this context to ArrangeImageActivity, so the adapter must be built
     * with that activity.
     */
    public Context context;
    public ArrayList<String> items;
    /**
     * Static, so one setting applies to every adapter; "c" crops to fill the cell, and any other
     * value, including the default, fits the whole image inside it.
     */
    public static String scaleMode = "r";
    public int screenWidth;

    public class ArrangeImageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout editView;
        public ImageView previewImage;
        public TextView totalView;
        public LinearLayout mainCardView;

        public ArrangeImageViewHolder(View view) {
            super(view);
            this.previewImage = view.findViewById(R.id.dPreviewImage);
            this.totalView = view.findViewById(R.id.dTotalView);
            this.editView = view.findViewById(R.id.dEditView);
            this.mainCardView = view.findViewById(R.id.dMainCardView);
        }
    }

    public ArrangeImageAdapter(ArrayList<String> items, Context context, ArrangeHost arrangeHost) {
        this.items = items;
        this.context = context;
        this.activity = arrangeHost;
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageView.ScaleType scaleType;
        ArrangeImageViewHolder arrangeImageViewHolder = (ArrangeImageViewHolder) viewHolder;
        if (scaleMode.equals("c")) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        arrangeImageViewHolder.previewImage.setScaleType(scaleType);
        // Disk and memory caching are both off, so a file rewritten at the same path is decoded
        // again rather than served from a cache.
        Glide.with(this.context).load(this.items.get(position)).apply(new RequestOptions().placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(arrangeImageViewHolder.previewImage);
        arrangeImageViewHolder.editView.setOnClickListener(new ArrangeItemClickListener(this, position));
        // Each cell is a square a third of the screen wide
        ViewGroup.LayoutParams layoutParams = arrangeImageViewHolder.mainCardView.getLayoutParams();
        // A 1080-pixel-wide screen, for example, gives 360 by 360 cells; integer division drops
        // any remainder.
        int size = this.screenWidth / 3;
        layoutParams.width = size;
        layoutParams.height = size;
        arrangeImageViewHolder.mainCardView.setLayoutParams(layoutParams);
        // A zero is prefixed to the one-based position, so position 0 shows "01" and position 11
        // shows "012".
        arrangeImageViewHolder.totalView.setText(TextUtil.newBuilder("0").append(position + 1).toString());
        arrangeImageViewHolder.editView.setOnClickListener(new ArrangeItemActionClickListener(this, position));
        // Only a long press on the image starts a drag, not one elsewhere in the cell.
        arrangeImageViewHolder.previewImage.setOnLongClickListener(new ArrangeDragListener(this, arrangeImageViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ArrangeImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.arrange_image_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Removing first and then inserting at toPosition moves one item; moving 0 to 2 turns [A, B,
     * C] into [B, C, A]. notifyItemMoved redraws just that step.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // items is the activity's imagePaths, so the new order is the one saved on done.
        this.items.add(toPosition, this.items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowClear() {
        // Labels and edit positions are taken at bind time, so every cell is bound again.
        notifyDataSetChanged();
    }
}
