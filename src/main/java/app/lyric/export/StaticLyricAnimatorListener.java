package app.lyric.export;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

/**
 * Updates the static lyricsView field on each frame. The activity argument is not stored.
 */
public class StaticLyricAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpannableString text;

    public StaticLyricAnimatorListener(VideoEditorActivityTheme1 activity, SpannableString text) {
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        VideoEditorActivityTheme1.lyricsView.setText(text);
    }
}
