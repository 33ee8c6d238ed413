package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Fills the covered part of the line with its colour, drawn under the text.
 */
public class BackgroundSpan extends LineDecorationSpan {

    public BackgroundSpan(int color) {
        super(color);
    }

    @Override
    public void drawDecoration(Canvas canvas, TextPaint paint, float left, float top, float right, float bottom, int baseline) {
        // A copy, so the fill style and colour set here never change the paint the text itself is
        // drawn with.
        Paint fill = new Paint(paint);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(color);
        canvas.drawRect(left, top, right, bottom, fill);
    }
}
