/*
 * Turns a tap in the sticker list into a new sticker view on the canvas. The tapped position picks
 * a drawable id, and the view is added full-size to the canvas frame and to the activity's sticker
 * list. It then becomes the sticker in edit mode. The listener attached to each sticker keeps the
 * list, the canvas and the current-sticker field in step when that sticker is raised, removed or
 * selected.
 */
package app.editor.overlay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import sticker.StickerView;

/**
 * @apiNote Acquaints new {@link AdapterView.OnItemClickListener} working with selected sticker for the given {@link EditImageActivity}.
 */
public class EditImageStickerItemClick implements AdapterView.OnItemClickListener {

    public final EditImageActivity activity;

    public EditImageStickerItemClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerView sticker = new StickerView(activity);
        // The position indexes stickerIds, which the sticker-pick click fills in the same order it
        // hands to the list adapter, so the tapped row and the drawable agree.
        activity.stickerId = activity.stickerIds.get(position);
        sticker.setImageResource(activity.stickerId);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRaise(StickerView s) {
                // Move the sticker to the end of the list
                int pos = activity.stickers.indexOf(s);
                // A sticker that already holds the last index is left where it is.
                if (pos != activity.stickers.size() - 1) {
                    activity.stickers.add(activity.stickers.size(), activity.stickers.remove(pos));
                }

            }

            @Override
            public void onRemove() {
                // Removal drops the sticker from both the list and the canvas so the two keep
                // matching.
                activity.stickers.remove(sticker);
                activity.canvasFrame.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView view) {
                // Selection moves edit mode from the old current sticker to the chosen one.
                activity.currentSticker.setInEdit(false);
                activity.currentSticker = view;
                activity.currentSticker.setInEdit(true);
            }
        });
        activity.canvasFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.stickers.add(sticker);
        // The previous current sticker, if there is one, leaves edit mode before the new sticker
        // takes over as current.
        if (activity.currentSticker != null) {
            activity.currentSticker.setInEdit(false);
        }

        activity.currentSticker = sticker;
        sticker.setInEdit(true);
    }
}
