package app.lyric.export;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

/**
 * Sets the animated span text on each frame, so titleText redraws with the span's current colour.
 */
public class TitleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoEditorActivityTheme1 activity;
    public final SpannableString text;

    public TitleAnimatorListener(VideoEditorActivityTheme1 activity, SpannableString text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value itself is not read; the span carries the state, and setText on every
        // update is what redraws.
        this.activity.titleText.setText(text);
    }
}
