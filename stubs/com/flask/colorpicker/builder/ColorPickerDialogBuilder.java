// Stand-in for QuadFlask colorpicker's ColorPickerDialogBuilder (com.github.QuadFlask:colorpicker,
// not served here). Builds a dialog with the served HoloColorPicker wheel and value bar, an optional
// hex field, and ok/cancel buttons; only the builder calls the app makes are kept.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the dialog settings and builds the colour dialog.
 */
public class ColorPickerDialogBuilder {
    public final Context context;
    public int initialColor = Color.WHITE;
    public ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    public int density = 10;
    public boolean showColorEdit;
    public int colorEditTextColor = Color.BLACK;
    public final List<OnColorSelectedListener> selectedListeners = new ArrayList<>();
    public CharSequence positiveText;
    public ColorPickerClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.initialColor = color;
        return this;
    }

    /**
     * Kept for the caller; the HoloColorPicker ring is shown for every type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        this.wheelType = type;
        return this;
    }

    /**
     * Kept for the caller; the ring is continuous, so there is no density to apply.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectedListeners.add(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        this.showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    /**
     * Builds the dialog: wheel, value bar, the hex field when asked for, and the two buttons.
     */
    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        final ColorPicker picker = new ColorPicker(context);
        SVBar svBar = new SVBar(context);
        layout.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(svBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        picker.addSVBar(svBar);
        picker.setOldCenterColor(initialColor);
        picker.setColor(initialColor);

        final EditText colorEdit = new EditText(context);
        if (showColorEdit) {
            colorEdit.setSingleLine(true);
            colorEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            colorEdit.setTextColor(colorEditTextColor);
            colorEdit.setText(toHex(initialColor));
            layout.addView(colorEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A valid #AARRGGBB or #RRGGBB typed in moves the wheel to that colour.
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!colorEdit.hasFocus()) {
                        return;
                    }
                    try {
                        int color = Color.parseColor(s.toString().trim());
                        if (color != picker.getColor()) {
                            picker.setColor(color);
                        }
                    } catch (IllegalArgumentException e) {
                        // Not a colour yet; the wheel stays where it is.
                    }
                }
            });
            picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    if (!colorEdit.hasFocus()) {
                        colorEdit.setText(toHex(color));
                    }
                }
            });
        }
        picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                for (OnColorSelectedListener listener : selectedListeners) {
                    listener.onColorSelected(color);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int color = picker.getColor();
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, color, new Integer[]{color});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private static String toHex(int color) {
        return String.format("#%08X", color);
    }
}
