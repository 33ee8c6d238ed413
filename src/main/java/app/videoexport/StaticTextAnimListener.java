package app.videoexport;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

/**
 * Sets the rainbow span again on the static preview lyrics view on every frame, so it redraws
 * with the span's current colours. The activity argument is not used.
 */
public class StaticTextAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpannableString text;

    public StaticTextAnimListener(VideoEditorActivityTheme2 activity, SpannableString text) {
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        VideoEditorActivityTheme2.lyricsView.setText(text);
    }
}
