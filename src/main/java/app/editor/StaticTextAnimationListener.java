/*
 * Animator update listener that sets the held styled text on the editor's lyrics view every frame;
 * the activity argument is not kept, since the view is reached through a static field.
 */
package app.editor;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class StaticTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpannableString text;

    public StaticTextAnimationListener(VideoEditorActivityTheme3 activity, SpannableString text) {
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        VideoEditorActivityTheme3.lyricsView.setText(this.text);
    }
}
