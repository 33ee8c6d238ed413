package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Live listener of the text colour wheel; the colour is applied only when ok is pressed
 * (ColorPickCallback), so a pick on the wheel changes nothing yet.
 */
public class ColorChangeListener implements OnColorSelectedListener {
    public final EditImageActivity.TextDialog dialog;

    public ColorChangeListener(EditImageActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Touches no state, so moving the wheel and then cancelling leaves the text exactly as it was.
     */
    @Override
    public void onColorSelected(int selectedColor) {
    }
}
