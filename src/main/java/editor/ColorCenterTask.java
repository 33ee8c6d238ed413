package editor;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * Theme 4 preview: the whole line in one box 60% wide and 40% tall at the line's corner, zooming
 * in from its centre.
 */
public class ColorCenterTask implements Runnable {
    public final VideoEditorActivity editor;

    public ColorCenterTask(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void run() {
        String text = VideoEditorActivity.lyricText2.getText().toString();
        // 25 px at width 1080, on the two edges of the corner.
        int padding = VideoEditorActivity.screenWidth * 25 / 1080;
        TextView label = new TextView(editor);
        editor.textContainer2.addView(label);
        // Clears the container's own padding, so only the label's margin sets the distance from
        // the corner.
        editor.textContainer2.setPadding(0, 0, 0, 0);
        label.setTextSize(22);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (VideoEditorActivity.screenWidth * 0.6), (int) (VideoEditorActivity.screenWidth * 0.4));
        // Integer division: at width 720 the padding is 16 px.
        placeInCorner(editor, layoutParams, padding);
        label.setLayoutParams(layoutParams);
        label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
        label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
        label.setBackgroundResource(R.drawable.textview_bg_theme4);
        label.setText(text);
        // Centres the text inside the fixed-size box.
        label.setGravity(Gravity.CENTER);
        // A new Animation of its own, so the render's centerZoomTextAnim is left alone.
        Animation zoom = AnimationUtils.loadAnimation(editor, R.anim.center_zoom);
        label.startAnimation(zoom);
        if (editor.capsHelper.isAllCaps()) {
            label.setAllCaps(true);
        } else {
            label.setAllCaps(false);
        }
    }

    /**
     * Puts lyricText2's container at the line's corner (the chosen style's unless the default
     * style is on) and gives the label a margin of {@code padding} on that corner's two edges.
     */
    static void placeInCorner(VideoEditorActivity editor, LinearLayout.LayoutParams layoutParams, int padding) {
        // Unless the default style is on, the chosen style overwrites lyricPosition2, so the
        // corner follows the style selection.
        if (!VideoEditorActivity.useDefaultStyle) {
            editor.lyricPosition2 = editor.selectedStyle;
        }
        // Values 4 to 7 give the same corners as 0 to 3. Any other value leaves the container's
        // gravity unchanged and the margins at 0.
        switch (editor.lyricPosition2) {
            case 0:
            case 4:
                editor.textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
                layoutParams.setMargins(padding, padding, 0, 0);
                break;
            case 1:
            case 5:
                editor.textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0, padding, padding, 0);
                break;
            case 2:
            case 6:
                editor.textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams.setMargins(0, 0, padding, padding);
                break;
            case 3:
            case 7:
                editor.textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                layoutParams.setMargins(padding, 0, 0, padding);
                break;
        }
    }
}
