package editor;

import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import app.editor.overlay.ZoomInLabelRunnable;

/**
 * Theme 5 preview: splits the line as lyricText2 wraps it and adds one hidden sky-blue piece per
 * wrapped line at the line's corner; the pieces zoom in 300 ms apart.
 */
public class ColorCenterAltTask implements Runnable {
    public final VideoEditorActivity editor;

    public ColorCenterAltTask(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void run() {
        // getLayout is null until lyricText2 has been laid out, so this runs after layout.
        Layout layout = VideoEditorActivity.lyricText2.getLayout();
        String text = VideoEditorActivity.lyricText2.getText().toString();
        int start = 0;
        // Each piece runs from the previous line's end to this line's end. The pieces keep
        // trailing spaces, and together they cover the whole text.
        for (int i = 0; i < VideoEditorActivity.lyricText2.getLineCount(); i++) {
            int end = layout.getLineEnd(i);
            // lineViews is only appended to here, and the loop below adds a label for every entry
            // it holds.
            editor.lineViews.add(text.substring(start, end));
            start = end;
        }

        for (int i = 0; i < editor.lineViews.size(); i++) {
            String line = editor.lineViews.get(i);
            // 15 px at width 1080, used as margin and inner padding.
            int padding = VideoEditorActivity.screenWidth * 15 / 1080;
            TextView label = new TextView(editor);
            editor.textContainer2.addView(label);
            label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
            label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
            label.setText(line);
            label.setBackgroundResource(R.drawable.textview_bg_sky);
            label.setTextSize(20);
            // Hidden until its ZoomInLabelRunnable runs.
            label.setVisibility(View.INVISIBLE);
            if (editor.capsHelper.isAllCaps()) {
                label.setAllCaps(true);
            } else {
                label.setAllCaps(false);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every piece gets the same corner gravity and corner margin, so they stack in that
            // corner.
            ColorCenterTask.placeInCorner(editor, layoutParams, padding);
            label.setLayoutParams(layoutParams);
            // The inner padding equals the margin. At width 720 both are 10 px.
            label.setPadding(padding, padding, padding, padding);
            // Piece i appears at i × 300 ms, so the third line zooms in at 600 ms.
            editor.mainHandler.postDelayed(new ZoomInLabelRunnable(editor, label), i * 300);
        }
    }
}
