/*
 * Colour-picker listener that discards every selection; the text dialog passed to its constructor
 * is not kept.
 */
package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import com.flask.colorpicker.OnColorSelectedListener;

public class NoOpIntCallback implements OnColorSelectedListener {
    public NoOpIntCallback(EditImageActivity.TextDialog dialog) {
    }

    @Override
    public void onColorSelected(int selectedColor) {
    }
}
