/*
 * Reveals one lyric line view and slides it in from the side of the screen where the selected
 * position places it, keeping the loaded animation in a field of the activity.
 */
package app.editor.overlay;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class SlideAnimationTask implements Runnable
{
    public final VideoEditorActivity activity;
    public final TextView view;

    public SlideAnimationTask(VideoEditorActivity activity, TextView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
        // Visibility is set first so the view is shown while the animation plays.
        view.setVisibility(View.VISIBLE);

        // Left-side positions 0, 4, 3 and 7 slide in from the left and right-side positions 1, 5,
        // 2 and 6 from the right; any other value only makes the view visible without animating
        // it.
        if (activity.selectedPosition == 0 || activity.selectedPosition == 4)
        {
            activity.slideInLeftAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_from_left);
            view.startAnimation(activity.slideInLeftAnim);
        }
        else if (activity.selectedPosition == 1 || activity.selectedPosition == 5)
        {
            activity.slideInRightAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_from_right);
            view.startAnimation(activity.slideInRightAnim);
        }
        else if (activity.selectedPosition == 2 || activity.selectedPosition == 6)
        {
            activity.slideInRightAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_from_right);
            view.startAnimation(activity.slideInRightAnim);
        }
        else if (activity.selectedPosition == 3 || activity.selectedPosition == 7)
        {
            activity.slideInLeftAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_from_left);
            view.startAnimation(activity.slideInLeftAnim);
        }
    }
}
