/*
 * Runnable that builds one dark-background lyric label 70% of the screen wide and adds it to the
 * editor's second text container last, after its layout, style and animation are set. Positions
 * 0/4 and 1/5 slide it up from the bottom, while 2/6 and 3/7 bring it down from the top, and each
 * loaded animation is stored on the editor. lyricPosition2 is read as it stands: neither it nor
 * the container's gravity or padding is changed here.
 */
package app.editor.overlay;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class SlideInLabel implements Runnable {
    public final VideoEditorActivity editor;

    public SlideInLabel(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void run() {
        String text = VideoEditorActivity.lyricText2.getText().toString();
        // At 1080 px, margin is 15 and padding is 40; at 720 px they are 10 and 26 after integer
        // division.
        int margin = VideoEditorActivity.screenWidth * 15 / 1080;
        int padding = VideoEditorActivity.screenWidth * 40 / 1080;
        TextView label = new TextView(editor);
        label.setTextSize(20.0f);
        double width = VideoEditorActivity.screenWidth * 0.7;
        // Height follows the text.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams((int) width, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // A value outside 0 to 7 starts no animation and leaves all margins at zero.
        switch (editor.lyricPosition2) {
            case 0:
            case 4:
                label.startAnimation(editor.slideBottomAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_bot));
                // Negative margins of twice margin push the label past the container's side edge;
                // at 1080 px that is -30 px, with a 30 px gap at the top.
                layoutParams.setMargins(-margin * 2, margin * 2, 0, 0);
                break;
            case 1:
            case 5:
                label.startAnimation(editor.slideBottomAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_bot));
                layoutParams.setMargins(0, margin * 2, -margin * 2, 0);
                break;
            case 2:
            case 6:
                label.startAnimation(editor.slideTopAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_top));
                // Bottom positions put the doubled gap below the label and a single margin above
                // it.
                layoutParams.setMargins(0, margin, -margin * 2, margin * 2);
                break;
            case 3:
            case 7:
                label.startAnimation(editor.slideTopAnim = AnimationUtils.loadAnimation(editor.getApplicationContext(), R.anim.slide_from_top));
                layoutParams.setMargins(-margin * 2, 0, 0, margin * 2);
                break;
        }
        label.setLayoutParams(layoutParams);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
        label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
        label.setText(text);
        label.setBackgroundResource(R.drawable.textview_bg_black);
        if (editor.capsHelper.isAllCaps()) {
            label.setAllCaps(true);
        } else {
            label.setAllCaps(false);
        }
        // The cast needs the background's current drawable to be a GradientDrawable; all eight
        // corner radii equal margin.
        float radius = margin;
        ((GradientDrawable) label.getBackground().getCurrent()).setCornerRadii(new float[] {radius, radius, radius, radius, radius, radius, radius, radius});
        label.setPadding(padding, padding, padding, padding);
        editor.textContainer2.addView(label);
    }
}
