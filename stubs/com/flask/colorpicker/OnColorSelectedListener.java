// Stand-in for QuadFlask colorpicker's OnColorSelectedListener (not served here).
package com.flask.colorpicker;

/**
 * Told each time the user lets go of the wheel on a colour.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
