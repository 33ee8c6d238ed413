package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Holds the paints, path and gradient stops used to draw a shadow.
 */
public class ShadowPaintHolder {
    public Paint backgroundPaint;
    public final Paint edgePaint;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Path shadowPath;
    public int alphaComponent;
    public int redComponent;
    public int greenComponent;
    public static final int[] fourStopColors;
    public static final float[] fourStopPositions;
    public static final int[] threeStopColors;
    public static final float[] threeStopPositions;

    static {
        threeStopColors = new int[3];
        // Three gradient stops: start, middle and end.
        threeStopPositions = new float[] { 0.0f, 0.5f, 1.0f };
        fourStopColors = new int[4];
        // The first two stops are both at 0.0, so the first colour band has zero width until a
        // position is changed.
        fourStopPositions = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    }
    public ShadowPaintHolder() {
        super();
        this.shadowPaint = new Paint();
        this.shadowPath = new Path();
        this.backgroundPaint = new Paint();
        // -16777216 is opaque black (0xFF000000).
        this.setShadowColor(-16777216);
        this.backgroundPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        final Paint fillPaint = new Paint(4);
        this.fillPaint = fillPaint;
        fillPaint.setStyle(Paint.Style.FILL);
        // The edge paint copies the fill paint's settings, including the FILL style.
        this.edgePaint = new Paint(this.fillPaint);
    }

    public void setShadowColor(final int n) {
        this.alphaComponent = ColorUtils.setAlphaComponent(n, 68);
        this.redComponent = ColorUtils.setAlphaComponent(n, 20);
        this.greenComponent = ColorUtils.setAlphaComponent(n, 0);
        // Only alphaComponent reaches the paint; the other two components are just stored.
        this.shadowPaint.setColor(this.alphaComponent);
    }
}
