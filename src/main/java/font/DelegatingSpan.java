/*
 * Wraps another ReplacementSpan and forwards each draw and getSize call to it unchanged, so the
 * wrapper measures and paints exactly like the wrapped span.
 */
package font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Forwards drawing and measuring to another replacement span.
 */
public class DelegatingSpan extends ReplacementSpan {

    /**
     * Must be non-null before the span is measured or drawn. It is public and can be swapped to
     * change rendering.
     */
    public ReplacementSpan delegate;

    public DelegatingSpan(ReplacementSpan delegate) {
        this.delegate = delegate;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, android.graphics.Paint paint) {
        delegate.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public int getSize(android.graphics.Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return delegate.getSize(paint,text,start,end,fm);
    }
}
