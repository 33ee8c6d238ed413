/*
 * Handles the confirm click of a colour picker by applying the chosen colour to the text view of
 * the dialog's owning activity.
 */
package app.editor.overlay;

import android.content.DialogInterface;
import android.text.TextPaint;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import util.TextUtil;

public class ColorPickCallback implements ColorPickerClickListener
{
    public final EditImageActivity.TextDialog owner;

    public ColorPickCallback(EditImageActivity.TextDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int color,
                                Integer[] colorList)
    {
        TextPaint paint = owner.ownerActivity.textView.getPaint();
        // The mask filter and shader are cleared first because a paint shader takes precedence
        // over the plain text colour set below.
        paint.setMaskFilter(null);
        owner.ownerActivity.textView.getPaint().setShader(null);
        owner.ownerActivity.textView.setTextColor(color);

        if (null != colorList)
        {
            StringBuilder builder = null;

            // Null entries are skipped, and each other colour is added as uppercase hex on its own
            // line, for example 0xFFFF0000 becoming #FFFF0000.
            for (Integer integer : colorList)
            {
                if (null != integer)
                {
                    if (null == builder)
                        builder = new StringBuilder("Color List:");

                    builder.append(TextUtil.newBuilder("\r\n#").append(Integer.toHexString(integer).toUpperCase()).toString());
                }
            }
        }
    }
}
