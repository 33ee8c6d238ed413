// Stand-in for QuadFlask colorpicker's ColorPickerClickListener (not served here).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Told when the dialog's positive button is pressed, with the colour shown at that moment.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
