package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import sticker.StickerView;

/**
 * Keeps the editor's sticker list in step with a text sticker's raise, remove and select.
 */
public class TextOperationListener implements StickerView.OperationListener {
    public final EditImageActivity activity;
    public final StickerView sticker;

    /**
     * Reads ownerActivity now, so the dialog must already have it set when this listener is built.
     */
    public TextOperationListener(EditImageActivity.TextDialog dialog, StickerView sticker) {
        this.activity = dialog.ownerActivity;
        this.sticker = sticker;
    }

    @Override
    public void onRaise(StickerView s) {
        // Moves the sticker to the end of the list, unless it is already last.
        int pos = activity.stickers.indexOf(s);
        // s must already be in activity.stickers; the list order is raise order, with the newest
        // raise last.
        if (pos != activity.stickers.size() - 1) {
            activity.stickers.add(activity.stickers.size(), activity.stickers.remove(pos));
        }
    }

    @Override
    public void onRemove() {
        // Removes this listener's own sticker from the list and the canvas frame together, keeping
        // both in step.
        activity.stickers.remove(sticker);
        activity.canvasFrame.removeView(sticker);
    }

    @Override
    public void onSelect(StickerView view) {
        // Only one sticker is in edit mode at a time.
        activity.currentSticker.setInEdit(false);
        activity.currentSticker = view;
        activity.currentSticker.setInEdit(true);
    }
}
