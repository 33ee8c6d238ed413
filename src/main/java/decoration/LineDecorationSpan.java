package decoration;

import android.graphics.Canvas;
import android.text.TextPaint;

/**
 * A span drawn as a decoration over the part of a line it covers, in its own colour.
 */
public abstract class LineDecorationSpan {

    /**
     * Public and not final, so the colour can change after construction. Subclasses read it each
     * time they draw.
     */
    public int color;

    public LineDecorationSpan(int color) {
        this.color = color;
    }

    /**
     * Draws the decoration for the line part from left to right between top and bottom; baseline is
     * the line's baseline.
     */
    public abstract void drawDecoration(Canvas canvas, TextPaint paint, float left, float top, float right, float bottom, int baseline);
}
