package font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

/**
 * Measures and draws its text in its own typeface, keeping the paint's other settings.
 */
public class FontSpan extends ReplacementSpan {

    public final Typeface typeface;

    public FontSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /** A copy of the given paint using this span's typeface. */
    public Paint withTypeface(Paint paint) {
        // A copy, so the caller's paint keeps its own typeface.
        Paint fontPaint = new Paint(paint);
        fontPaint.setTypeface(typeface);
        return fontPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint fontPaint = withTypeface(paint);
        if (fm != null) {
            // Fills fm with this typeface's metrics, so the line height fits the font.
            fontPaint.getFontMetricsInt(fm);
        }
        // The width comes from the same typeface copy used in draw, so measuring and drawing
        // agree.
        return Math.round(fontPaint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, withTypeface(paint));
    }
}
