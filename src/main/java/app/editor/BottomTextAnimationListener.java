/*
 * Animator update listener that sets the held styled text on the editor's save-title view on every
 * frame.
 */
package app.editor;

import android.animation.ValueAnimator;
import android.text.SpannableString;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class BottomTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final VideoEditorActivityTheme3 activity;
    public final SpannableString text;


    public BottomTextAnimationListener(VideoEditorActivityTheme3 activity, SpannableString text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation){

        // The animated value is not read; the text shown is fixed when the listener is built.
        activity.saveTitleText.setText(text);

    }
}
