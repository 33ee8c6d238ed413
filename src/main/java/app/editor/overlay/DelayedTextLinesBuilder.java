/*
 * Splits the lyric text into its wrapped display lines and builds one hidden AnimatedTextView per
 * line in textContainer2, copying the lyric view's typeface, colour and caps setting. Each view
 * gets corner margins from lyricPosition2 and is then passed to an AnimationStopTask on the main
 * handler, staggered so the lines appear one after another.
 */
package app.editor.overlay;

import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;
import font.AnimatedTextView;

public class DelayedTextLinesBuilder implements Runnable
{
    public final VideoEditorActivity activity;

    public DelayedTextLinesBuilder(VideoEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Relies on lyricText2 having been laid out already, because getLayout() returns null
        // before the first layout pass.
        Layout layout = VideoEditorActivity.lyricText2.getLayout();
        String text = VideoEditorActivity.lyricText2.getText().toString();
        int lineCount = VideoEditorActivity.lyricText2.getLineCount();
        int lineStart = 0;

        for (int i = 0; i < lineCount; ++i)
        {
            // getLineEnd gives the offset just past each wrapped line, including its trailing
            // space or newline, so consecutive substrings cover the whole text; "ab cd" wrapped
            // after "ab " yields "ab " and "cd".
            int lineEnd = layout.getLineEnd(i);
            activity.lineViews.add(text.substring(lineStart, lineEnd));
            lineStart = lineEnd;
        }

        for (int d = 0; d < activity.lineViews.size(); d++)
        {
            final String line = activity.lineViews.get(d);
            // Scales 15 px from a 1080-px-wide reference to the real screen width, e.g. a
            // 720-px-wide screen gives 720*15/1080 = 10 px.
            final int txtPadding = VideoEditorActivity.screenWidth * 15 / 1080;
            AnimatedTextView tv = new AnimatedTextView(activity);
            activity.textContainer2.addView(tv);

            tv.setTypeface(VideoEditorActivity.lyricText2.getTypeface());
            tv.setTextColor(VideoEditorActivity.lyricText2.getCurrentTextColor());
            tv.setText(line);
            tv.setVisibility(View.INVISIBLE);
            tv.backgroundDrawable = tv.getResources().getDrawable(R.drawable.textview_bg_theme4);

            if (activity.capsHelper.isAllCaps())
                tv.setAllCaps(true);
            else
                tv.setAllCaps(false);

            tv.setTextSize(20.0F);

            final int margin = VideoEditorActivity.screenWidth * 15 / 1080;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Unless the default style is in use, the selected style number overrides
            // lyricPosition2 and so decides the corner.
            if (VideoEditorActivity.useDefaultStyle == false)
                activity.lyricPosition2 = activity.selectedStyle;
            // Codes pair up as 0/4 top-left, 1/5 top-right, 2/6 bottom-right and 3/7 bottom-left;
            // other values keep the previous gravity and leave zero margins.
            if (activity.lyricPosition2 == 0 || activity.lyricPosition2 == 4)
            {
                activity.textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
                layoutParams.setMargins(txtPadding, margin, 0, 0);
            }
            else if (activity.lyricPosition2 == 1 || activity.lyricPosition2 == 5)
            {
                activity.textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0, margin, txtPadding, 0);
            }
            else if (activity.lyricPosition2 == 2 || activity.lyricPosition2 == 6)
            {
                activity.textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                layoutParams.setMargins(0, 0, txtPadding, margin);
            }
            else if (activity.lyricPosition2 == 3 || activity.lyricPosition2 == 7)
            {
                activity.textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                layoutParams.setMargins(txtPadding, 0, 0, margin);
            }

            tv.setLayoutParams(layoutParams);

            // each line starts its animation 200 ms after the previous one
            activity.mainHandler.postDelayed(new AnimationStopTask(activity, tv, line), d * 200);
        }
    }
}
