package app.editor.overlay;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.DrawActivity;

/**
 * Close in the drawing colour dialog: the pen keeps its colour.
 */
public class ColorCancelListener implements View.OnClickListener {
    public final DrawActivity activity;
    public final Dialog dialog;

    public ColorCancelListener(DrawActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses, so defaultColor and the drawing view's path colour keep their earlier
        // values.
        dialog.dismiss();
    }
}
