/*
 * Runnable that adds one square lyric label, 45% of the screen width on each side, to the editor's
 * second text container, with a red square background and rounded corners. Text, typeface, colour
 * and caps come from lyricText2 and capsHelper. The position index sets the corner through the
 * container's gravity and the label's margins. A zoom-in animation is loaded into the editor's
 * zoomBottomAnim2 field and started.
 */
package app.editor.overlay;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class RedSquareLabel implements Runnable {
    public final VideoEditorActivity editor;

    public RedSquareLabel(VideoEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void run() {
        String text = VideoEditorActivity.lyricText2.getText().toString();
        int padding = VideoEditorActivity.screenWidth * 20 / 1080;
        TextView label = new TextView(editor);
        editor.textContainer2.addView(label);
        editor.textContainer2.setPadding(0, 0, 0, 0);
        label.setTextSize(20.0f);
        int margin = VideoEditorActivity.screenWidth * 15 / 1080;
        // At a 1080 px screen the side is 486 px, and at 1000 px it is 450; the int cast drops any
        // fraction.
        double width = VideoEditorActivity.screenWidth * 0.45;
        double height = VideoEditorActivity.screenWidth * 0.45;
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams((int) width, (int) height);
        // With the default style off, selectedStyle replaces lyricPosition2 on the editor, so
        // later readers of that field see it too.
        if (!VideoEditorActivity.useDefaultStyle) {
            editor.lyricPosition2 = editor.selectedStyle;
        }
        switch (editor.lyricPosition2) {
            case 0:
            case 4:
                editor.textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
                layoutParams.setMargins(padding, margin, 0, 0);
                break;
            case 1:
            case 5:
                editor.textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0, margin, padding, 0);
                break;
            case 2:
            case 6:
                editor.textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams.setMargins(0, 0, padding, margin);
                break;
            case 3:
            case 7:
                editor.textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                layoutParams.setMargins(padding, 0, 0, margin);
                // Positions pair up as 0/4 top-left, 1/5 top-right, 2/6 bottom-right and 3/7
                // bottom-left. Any other value keeps the gravity and zero margins.
                break;
        }
        label.setLayoutParams(layoutParams);
        label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
        label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
        label.setBackgroundResource(R.drawable.textview_bg_red_sq);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(padding, padding, padding, padding);
        editor.zoomBottomAnim2 = AnimationUtils.loadAnimation(editor, R.anim.zoom_in_text);

        label.startAnimation(editor.zoomBottomAnim2);
        // The background's current drawable must be a GradientDrawable or the cast throws. All
        // eight radii (x and y for each corner) equal padding, for example 20 px on a 1080 px
        // screen.
        float radius = padding;
        ((GradientDrawable) label.getBackground().getCurrent()).setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        if (editor.capsHelper.isAllCaps()) {
            label.setAllCaps(true);
        } else {
            label.setAllCaps(false);
        }
    }
}
