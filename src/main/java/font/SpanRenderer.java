/*
 * Callback for drawing a span: bounds and descent are set first, then drawSpan paints with flags
 * and paints.
 */
package font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface SpanRenderer {
    void setBounds(RectF bounds,float descent);
    void drawSpan(int flags, Canvas canvas, Renderer paint,android.graphics.Paint textPaint);
    interface Renderer{

    }
}
