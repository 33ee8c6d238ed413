package app.shape.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView base of the masked image views, so they can be declared in layouts.
 */
public class BaseImageView extends ImageView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
