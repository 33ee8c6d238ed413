/*
 * Runnable that reveals one hidden lyric label and slides it in from a side chosen by position.
 * Positions 0, 4, 3 and 7 load the slide-from-left animation; 1, 5, 2 and 6 load slide-from-right.
 * The loaded animation is stored in the editor's matching field, replacing the previous one. Any
 * other position only makes the label visible.
 */
package app.editor.overlay;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class SlideAnimationRunnable implements Runnable {
    public final VideoEditorActivity editor;
    public final TextView label;

    public SlideAnimationRunnable(VideoEditorActivity activity, TextView textView) {
        editor = activity;
        label = textView;
    }

    @Override
    public void run() {
        label.setVisibility(View.VISIBLE);
        // lyricPosition2 is read when the runnable executes, not when it was posted.
        switch (editor.lyricPosition2) {
            case 0:
            case 4:
                editor.slideLeftAnim = AnimationUtils.loadAnimation(editor, R.anim.slide_from_left);
                label.startAnimation(editor.slideLeftAnim);
                break;
            case 1:
            case 5:
            case 2:
            case 6:
                editor.slideRightAnim = AnimationUtils.loadAnimation(editor, R.anim.slide_from_right);
                label.startAnimation(editor.slideRightAnim);
                break;
            case 3:
            case 7:
                editor.slideLeftAnim = AnimationUtils.loadAnimation(editor, R.anim.slide_from_left);
                label.startAnimation(editor.slideLeftAnim);
                break;
        }
    }
}
