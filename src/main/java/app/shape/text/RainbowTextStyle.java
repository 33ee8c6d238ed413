/*
 * Character span that paints text with a mirrored rainbow gradient loaded from the rainbow colour
 * array, shifted sideways by offset.
 */
package app.shape.text;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import com.dortetra.sadlyricalvideomaker.R;

public class RainbowTextStyle extends CharacterStyle implements UpdateAppearance
{
    public final int[] colors;
    public Shader shader = null;

    public Matrix matrix = new Matrix();
    public float offset = 0;

    public RainbowTextStyle(Context context)
    {
        colors = context.getResources().getIntArray(R.array.rainbow);
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        textPaint.setStyle(Paint.Style.FILL);

        // The gradient spans one text size per colour, e.g. 40 px text with 7 colours gives 280
        // px; it is built on first use.
        float width = textPaint.getTextSize() * colors.length;

        if (shader == null)
            shader = new LinearGradient(0, 0, 0, width, colors, null, Shader.TileMode.MIRROR);

        matrix.reset();
        // Rotating 90 degrees lays the vertical gradient along the text, and offset 0.5 then
        // shifts it by 140 px in that example.
        matrix.setRotate(90);
        matrix.postTranslate(width * offset, 0);
        shader.setLocalMatrix(matrix);

        textPaint.setShader(shader);
    }
}
