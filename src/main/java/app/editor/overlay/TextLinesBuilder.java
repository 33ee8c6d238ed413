/*
 * Splits the lyric text into its wrapped display lines and adds one plain TextView per line to
 * textContainer2, styled like the lyric view with a red background drawable and padded on all
 * sides. The views stay visible from the start and no animation is scheduled; each line is simply
 * placed in the corner chosen by lyricPosition2.
 */
package app.editor.overlay;

import android.text.Layout;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

public class TextLinesBuilder implements Runnable
{
    public final VideoEditorActivity activity;

    public TextLinesBuilder(VideoEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Needs lyricText2 to be laid out, since getLayout() is null before the first layout pass.
        Layout layout = VideoEditorActivity.lyricText2.getLayout();
        String text = VideoEditorActivity.lyricText2.getText().toString();
        int lineCount = VideoEditorActivity.lyricText2.getLineCount();
        int lineStart = 0;

        for (int i = 0; i < lineCount; ++i)
        {
            int lineEnd = layout.getLineEnd(i);
            // Each substring runs from the previous line end to this one, so the pieces together
            // reproduce the full text with each line keeping its trailing space or newline.
            activity.lineViews.add(text.substring(lineStart, lineEnd));
            lineStart = lineEnd;
        }

        for (int d = 0; d < activity.lineViews.size(); d++)
        {
            final String line = activity.lineViews.get(d);
            final int txtPadding = VideoEditorActivity.screenWidth * 15 / 1080;
            TextView tv = new TextView(activity);
            activity.textContainer2.addView(tv);
            tv.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
            tv.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
            tv.setText(line);
            tv.setBackgroundResource(R.drawable.textview_bg_red);

            if (activity.capsHelper.isAllCaps())
                tv.setAllCaps(true);
            else
                tv.setAllCaps(false);

            tv.setTextSize(20.0F);
            // Both margin and txtPadding scale 15 px from a 1080-px reference width; on a 1440-px
            // screen each is 1440*15/1080 = 20 px.
            final int margin = VideoEditorActivity.screenWidth * 15 / 1080;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (VideoEditorActivity.useDefaultStyle == false)
                activity.lyricPosition2 = activity.selectedStyle;
            // 0/4 top-left, 1/5 top-right, 2/6 bottom-right and 3/7 bottom-left; the margin is
            // applied only on the two edges facing that corner.
            if (activity.lyricPosition2 == 0 || activity.lyricPosition2 == 4)
            {
                activity.textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
                layoutParams.setMargins(margin, margin, 0, 0);
            }
            else if (activity.lyricPosition2 == 1 || activity.lyricPosition2 == 5)
            {
                activity.textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0, margin, margin, 0);
            }
            else if (activity.lyricPosition2 == 2 || activity.lyricPosition2 == 6)
            {
                activity.textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams.setMargins(0, 0, margin, margin);
            }
            else if (activity.lyricPosition2 == 3 || activity.lyricPosition2 == 7)
            {
                activity.textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                layoutParams.setMargins(margin, 0, 0, margin);
            }

            tv.setLayoutParams(layoutParams);
            tv.setPadding(txtPadding, txtPadding, txtPadding, txtPadding);
        }
    }
}
