/*
 * Animator update listener that sets the held styled text on the editor's title view on every
 * frame, ignoring the animated value.
 */
package app.editor;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class TopTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoEditorActivityTheme3 activity;
    public final SpannableString text;


    public TopTextAnimationListener(VideoEditorActivityTheme3 activity, SpannableString text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation){

        activity.titleText.setText(text);

    }
}
