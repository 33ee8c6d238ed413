// Stand-in for QuadFlask colorpicker's ColorPickerView (com.github.QuadFlask:colorpicker, not served
// here). Only the wheel type the app names is kept; the picking itself is done by HoloColorPicker's
// ColorPicker inside ColorPickerDialogBuilder.
package com.flask.colorpicker;

/**
 * Holds the wheel types a colour dialog can be asked for.
 */
public class ColorPickerView {

    /**
     * Shape of the colour wheel; the stand-in always shows HoloColorPicker's ring.
     */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
