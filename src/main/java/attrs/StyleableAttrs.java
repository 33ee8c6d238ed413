package attrs;

import com.dortetra.sadlyricalvideomaker.R;

/**
 * Styleable attribute arrays read by the app's custom views.
 */
public class StyleableAttrs {
    /**
     * The shape image view's attributes; index 6 is the mask drawable (siShape), index 7 the
     * square flag (siSquare).
     */
    public static final int[] shapeImageView = R.styleable.ShapeImageView;
}
