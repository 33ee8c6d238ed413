/*
 * Runnable that breaks the laid-out lyric in lyricText2 into its on-screen lines and adds one
 * hidden yellow-background label per line to the editor's second text container. Line strings pass
 * through the editor's lineViews list. For each label it posts a SlideAnimationRunnable on
 * mainHandler, which makes the label visible and slides it in from a side chosen by lyricPosition2
 * at the moment the runnable runs.
 */
package app.editor.overlay;

import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class LyricLineViewsBuilder implements Runnable {
    public final VideoEditorActivity editor;

    public LyricLineViewsBuilder(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void run() {
        Layout layout = VideoEditorActivity.lyricText2.getLayout();
        String text = VideoEditorActivity.lyricText2.getText().toString();

        // Split the lyric into the lines as laid out on screen
        int startIndex = 0;
        int line = 0;
        while (true) {
            // Each line runs from the previous line's end offset to its own, so substrings keep
            // trailing spaces and newlines. For example, "Hello world" wrapped after "Hello " has
            // line ends 6 and 11, giving "Hello " and "world".
            if (line >= VideoEditorActivity.lyricText2.getLineCount()) {
                break;
            }
            int lineEnd = layout.getLineEnd(line);
            // lineViews is appended to and never cleared here, so strings already in it also get
            // labels in the loop below.
            editor.lineViews.add(text.substring(startIndex, lineEnd));
            line++;
            startIndex = lineEnd;
        }

        for (int index = 0; index < editor.lineViews.size(); index++) {
            String lineText = editor.lineViews.get(index);
            int margin = VideoEditorActivity.screenWidth * 15 / 1080;
            TextView label = new TextView(editor);
            editor.textContainer2.addView(label);
            label.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
            label.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
            label.setText(lineText);
            label.setBackgroundResource(R.drawable.textview_bg_yellow);
            label.setVisibility(View.INVISIBLE);
            if (editor.capsHelper.isAllCaps()) {
                label.setAllCaps(true);
            } else {
                label.setAllCaps(false);
            }
            label.setTextSize(20.0f);
            int padding = VideoEditorActivity.screenWidth * 15 / 1080;
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            // The style override runs inside the loop, before any posted slide executes, so every
            // delayed slide sees the same position.
            if (!VideoEditorActivity.useDefaultStyle) {
                editor.lyricPosition2 = editor.selectedStyle;
            }
            switch (editor.lyricPosition2) {
                case 0:
                case 4:
                    editor.textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
                    layoutParams.setMargins(margin, padding, 0, 0);
                    break;
                case 1:
                case 5:
                    editor.textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
                    layoutParams.setMargins(0, padding, margin, 0);
                    break;
                case 2:
                case 6:
                    editor.textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    layoutParams.setMargins(0, 0, margin, padding);
                    break;
                case 3:
                case 7:
                    editor.textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    layoutParams.setMargins(margin, 0, 0, padding);
                    break;
            }
            label.setLayoutParams(layoutParams);
            label.setPadding(margin, margin, margin, margin);
            // Staggers the reveals 200 ms apart by list index: the first appears at 0 ms and the
            // third at 400 ms.
            int delay = index * 200;
            editor.mainHandler.postDelayed(new SlideAnimationRunnable(editor, label), delay);
        }
    }
}
