package app.lyric.export;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

/**
 * Does the same as TitleAnimatorListener, but for saveTitleText, the copy of the lyric used
 * when saving.
 */
public class SaveTitleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoEditorActivityTheme1 activity;
    public final SpannableString text;

    public SaveTitleAnimatorListener(VideoEditorActivityTheme1 activity, SpannableString text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The same span object is set on each frame; setting it again makes the view redraw with
        // the style's latest value.
        this.activity.saveTitleText.setText(text);
    }
}
