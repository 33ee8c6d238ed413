package app.editor.overlay;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.DrawActivity;

/**
 * Ok in the drawing colour dialog: the picked colour becomes the pen colour.
 */
public class ColorOkListener implements View.OnClickListener {
    public final DrawActivity activity;
    public final Dialog dialog;

    public ColorOkListener(DrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Reads the picker once, so the stored colour and the pen colour set below are always the same
     * value.
     */
    @Override
    public void onClick(View v) {
        // Kept in defaultColor, so the dialog opens on it next time.
        activity.defaultColor = activity.colorPicker.getColor();
        activity.drawingView.setPathColor(activity.defaultColor);
        dialog.dismiss();
    }
}
