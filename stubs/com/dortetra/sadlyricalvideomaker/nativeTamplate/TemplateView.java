// Stand-in for the app's native-ad template view, an ad-only piece (the ad SDK is not served here; this app shows no ads).
package com.dortetra.sadlyricalvideomaker.nativeTamplate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in: the box a native ad is drawn in. No native ad is ever served, so it stays empty.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
