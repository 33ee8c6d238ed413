package app.editor.overlay;

import android.content.DialogInterface;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Ok on the background colour wheel: paints the chosen colour behind the dialog's text.
 */
public class ColorSelectCallback implements ColorPickerClickListener {
    public final EditImageActivity.TextDialog owner;

    public ColorSelectCallback(EditImageActivity.TextDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int color, Integer[] colorList) {
        // Goes to the activity's textView through ownerActivity, so the colour stays after the
        // dialog is gone.
        owner.ownerActivity.textView.setBackgroundColor(color);
    }
}
