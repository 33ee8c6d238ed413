package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Strikes the covered part of the line through its middle in its colour, drawn over the text.
 */
public class ForegroundSpan extends LineDecorationSpan {

    public ForegroundSpan(int color) {
        super(color);
    }

    @Override
    public void drawDecoration(Canvas canvas, TextPaint paint, float left, float top, float right, float bottom, int baseline) {
        Paint line = new Paint(paint);
        line.setColor(color);
        // The stroke grows with the text size. 24 px text gives a 2 px line, and any text under 12
        // px stays at 1 px.
        line.setStrokeWidth(Math.max(1f, paint.getTextSize() / 12f));
        float middle = (top + bottom) / 2f;
        canvas.drawLine(left, middle, right, middle, line);
    }
}
