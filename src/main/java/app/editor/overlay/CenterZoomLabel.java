/*
 * Runnable that adds one square label, 55% of the screen width on each side, to the editor's
 * second text container. It copies the lyric text, typeface and colour from lyricText2 and the
 * caps setting from capsHelper. The position index picks a corner through the container's gravity
 * and the label's margins. A center-zoom-rotate animation is loaded into the editor's shared field
 * and started on the label.
 */
package app.editor.overlay;

import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class CenterZoomLabel implements Runnable {
    public final VideoEditorActivity editor;

    public CenterZoomLabel(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void run() {
        String text = VideoEditorActivity.lyricText2.getText().toString();
        // Both sizes scale values meant for a 1080-wide screen, using integer division: at 720 px,
        // padding is 720*20/1080 = 13 and margin is 10.
        int padding = VideoEditorActivity.screenWidth * 20 / 1080;
        TextView label = new TextView(editor);
        editor.textContainer2.addView(label);
        editor.textContainer2.setPadding(0, 0, 0, 0);
        label.setTextSize(20.0f);
        int margin = VideoEditorActivity.screenWidth * 15 / 1080;
        double width = VideoEditorActivity.screenWidth * 0.55;
        double height = VideoEditorActivity.screenWidth * 0.55;
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams((int) width, (int) height);
        // With the default style off, selectedStyle overwrites lyricPosition2 on the editor, so
        // later readers of that field see the override too.
        if (!VideoEditorActivity.useDefaultStyle) {
            editor.lyricPosition2 = editor.selectedStyle;
        }
        // Positions pair up (0/4, 1/5, 2/6, 3/7) as top-left, top-right, bottom-right and
        // bottom-left. Any other value leaves the gravity unchanged and the margins at zero.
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
                break;
        }
        label.setLayoutParams(layoutParams);
        label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
        label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
        label.setBackgroundResource(R.drawable.textview_bg_circle);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(padding, padding, padding, padding);
        editor.centerZoomRotateAnim = AnimationUtils.loadAnimation(editor, R.anim.center_zoom_rotate);
        label.startAnimation(editor.centerZoomRotateAnim);
        if (editor.capsHelper.isAllCaps()) {
            label.setAllCaps(true);
        } else {
            label.setAllCaps(false);
        }
    }
}
