/*
 * Holds the paints, path and colours for drawing a shadow. The constructor makes a black shadow
 * paint, a transparent background paint and a dithered fill paint, which edgePaint copies.
 * setShadowColor derives three alpha steps from one colour. The static arrays hold gradient stop
 * positions for three and four stops, with colour arrays of matching length that start at zero.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPaintHolder {
    public Paint backgroundPaint;
    public final Paint edgePaint;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Path shadowPath;
    public int shadowStartColor;
    public int shadowMiddleColor;
    public int shadowEndColor;
    public static final int[] fourStopColors;
    public static final float[] fourStopPositions;
    public static final int[] threeStopColors;
    public static final float[] threeStopPositions;

    static {
        threeStopColors = new int[3];
        threeStopPositions = new float[] { 0.0f, 0.5f, 1.0f };
        fourStopColors = new int[4];
        fourStopPositions = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    }
    public ShadowPaintHolder() {
        super();
        this.shadowPaint = new Paint();
        this.shadowPath = new Path();
        this.backgroundPaint = new Paint();
        // setShadowColor writes to shadowPaint, so that paint is created before this call.
        this.setShadowColor(Color.BLACK);
        this.backgroundPaint.setColor(Color.TRANSPARENT);
        final Paint fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint = fillPaint;
        fillPaint.setStyle(Paint.Style.FILL);
        // edgePaint copies fillPaint's settings as they are at this moment, so later changes to
        // one do not reach the other.
        this.edgePaint = new Paint(this.fillPaint);
    }

    public void setShadowColor(final int color) {
        // Alphas fall from 68 to 20 to 0 out of 255 while the RGB of color is kept; for example,
        // black gives 0x44000000, 0x14000000 and 0x00000000.
        this.shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
        this.shadowMiddleColor = ColorUtils.setAlphaComponent(color, 20);
        this.shadowEndColor = ColorUtils.setAlphaComponent(color, 0);
        // Only shadowStartColor reaches the paint; the other two colours are just stored.
        this.shadowPaint.setColor(this.shadowStartColor);
    }
}
