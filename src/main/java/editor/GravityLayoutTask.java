package editor;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import widget.TimedLabel;

/**
 * Theme 2 preview: one TimedLabel 70% of the width whose letters fade in over 3 s, with a corner's
 * own colour, sliding in from below at the top corners and from above at the bottom ones. The
 * caller has already set textContainer2's gravity for the corner.
 */
public class GravityLayoutTask implements Runnable {
    public final VideoEditorActivity editor;

    public GravityLayoutTask(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void run() {
        String text = VideoEditorActivity.lyricText2.getText().toString();
        // 15 and 40 px at width 1080.
        int padding = VideoEditorActivity.screenWidth * 15 / 1080;
        int margin = VideoEditorActivity.screenWidth * 40 / 1080;
        TimedLabel label = new TimedLabel(editor);
        label.setDuration(3000);
        label.setIsVisible(false);
        label.prepare();
        label.setTextSize(20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (VideoEditorActivity.screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The corner comes from the same rule as placeInCorner, but only the margins and
        // background are set here.
        if (!VideoEditorActivity.useDefaultStyle) {
            editor.lyricPosition2 = editor.selectedStyle;
        }
        // The preview keeps its own Animation objects, so the render's cancel never stops them.
        switch (editor.lyricPosition2) {
            // Only the values 0 to 7 set a background, and the corner rounding below needs one.
            case 0:
            case 4:
                label.setBackgroundResource(R.drawable.textview_bg_pink);
                editor.slideBottomAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_bot);
                label.startAnimation(editor.slideBottomAnim);
                // The negative margin on the corner's side pulls the label past the container edge
                // by twice the padding. At width 1080 that is -30 px, while the top margin is +30
                // px.
                layoutParams.setMargins(-padding * 2, padding * 2, 0, 0);
                break;
            case 1:
            case 5:
                label.setBackgroundResource(R.drawable.textview_bg_color1);
                editor.slideBottomAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_bot);
                label.startAnimation(editor.slideBottomAnim);
                layoutParams.setMargins(0, padding * 2, -padding * 2, 0);
                break;
            case 2:
            case 6:
                label.setBackgroundResource(R.drawable.textview_bg_color2);
                editor.slideTopAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_top);
                label.startAnimation(editor.slideTopAnim);
                // Unlike the other corners, this one also has a top margin of one padding.
                layoutParams.setMargins(0, padding, -padding * 2, padding * 2);
                break;
            case 3:
            case 7:
                label.setBackgroundResource(R.drawable.textview_bg_color3);
                editor.slideTopAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_top);
                label.startAnimation(editor.slideTopAnim);
                layoutParams.setMargins(-padding * 2, 0, 0, padding * 2);
                break;
        }
        label.setLayoutParams(layoutParams);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
        label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
        label.setText(text);
        if (editor.capsHelper.isAllCaps()) {
            label.setAllCaps(true);
        } else {
            label.setAllCaps(false);
        }
        // Every corner background is a shape, so its corners can be rounded by the padding.
        ((GradientDrawable) label.getBackground().getCurrent()).setCornerRadii(new float[]{padding, padding, padding, padding, padding, padding, padding, padding});
        // The value named margin is the inner padding here: 40 px at width 1080, 26 px at 720.
        label.setPadding(margin, margin, margin, margin);
        // Added last, once its size, background and animation are set.
        editor.textContainer2.addView(label);
    }
}
