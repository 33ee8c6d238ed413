/*
 * Toggles the sticker picker. Opening it resets the touch listener, closes the other panels, and
 * rebuilds the list of sticker drawables. It then binds a fresh adapter and item listener to that
 * list. Closing it only hides the picker and leaves the id list as it was.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import java.util.ArrayList;

import sticker.StickerAdapter;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to toggle the sticker list for the given {@link EditImageActivity}.
 */
public class EditImageStickerPickClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageStickerPickClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // reset() runs on every click, whether the picker is opening or closing.
        activity.touchListener.reset();
        activity.effectList.setVisibility(View.GONE);
        activity.opacitySeek.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.saturationLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        // Only GONE counts as closed, and this check decides between opening and closing the
        // picker.
        if (activity.stickerListLayout.getVisibility() == View.GONE) {
            activity.stickerListLayout.setVisibility(View.VISIBLE);
            // The id list is rebuilt from scratch each time the picker opens and holds 21
            // drawables in order. List position 0 maps to s_1 and position 20 to s_21.
            activity.stickerIds = new ArrayList<>();
            activity.stickerIds.add(R.drawable.s_1);
            activity.stickerIds.add(R.drawable.s_2);
            activity.stickerIds.add(R.drawable.s_3);
            activity.stickerIds.add(R.drawable.s_4);
            activity.stickerIds.add(R.drawable.s_5);
            activity.stickerIds.add(R.drawable.s_6);
            activity.stickerIds.add(R.drawable.s_7);
            activity.stickerIds.add(R.drawable.s_8);
            activity.stickerIds.add(R.drawable.s_9);
            activity.stickerIds.add(R.drawable.s_10);
            activity.stickerIds.add(R.drawable.s_11);
            activity.stickerIds.add(R.drawable.s_12);
            activity.stickerIds.add(R.drawable.s_13);
            activity.stickerIds.add(R.drawable.s_14);
            activity.stickerIds.add(R.drawable.s_15);
            activity.stickerIds.add(R.drawable.s_16);
            activity.stickerIds.add(R.drawable.s_17);
            activity.stickerIds.add(R.drawable.s_18);
            activity.stickerIds.add(R.drawable.s_19);
            activity.stickerIds.add(R.drawable.s_20);
            activity.stickerIds.add(R.drawable.s_21);
            // The adapter and the item click listener share this same list, which keeps a tapped
            // position and the sticker it adds in agreement.
            activity.stickerList.setAdapter(activity.stickerAdapter = new StickerAdapter(activity, activity.stickerIds));
            activity.stickerList.setOnItemClickListener(new EditImageStickerItemClick(activity));
        } else {
            activity.stickerListLayout.setVisibility(View.GONE);
        }
    }
}
