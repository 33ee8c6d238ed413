package font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import decoration.BackgroundSpan;
import decoration.ForegroundSpan;
import decoration.LineDecorationSpan;

/**
 * TextView that draws line decoration spans below and above its text.
 */
public class SpanTextView extends TextView {

    public SpannableStringBuilder text;
    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence newText, BufferType type) {
        // Only SpannableStringBuilder text gets span handling and custom drawing; other text
        // clears the field so onDraw falls back to the default.
        if (newText instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannable = (SpannableStringBuilder) newText;
            text = spannable;

            // wrap the topmost font span of every character, then drop the original font spans
            FontSpan[] localFontSpans = spannable.getSpans(0, spannable.length(), FontSpan.class);
            if (localFontSpans != null) {
                // Per character, the last span returned for that position gets wrapped, so
                // overlaps resolve to one font per character, e.g. spans over 0-5 and 2-3 give
                // characters 2 and 3 the later one.
                for (int i = 0; i < text.length(); i++) {
                    FontSpan[] termSpans = text.getSpans(i, i + 1, FontSpan.class);
                    if (termSpans != null && termSpans.length > 0) {
                        text.setSpan(new DelegatingSpan(termSpans[termSpans.length - 1]), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Font spans are removed after wrapping so each character is measured and drawn once,
            // by its DelegatingSpan.
            FontSpan[] fontSpans = text.getSpans(0, text.length(), FontSpan.class);
            if (fontSpans != null) {
                for (int i = 0; i < fontSpans.length; i++) {
                    text.removeSpan(fontSpans[i]);
                }
            }

        } else {
            text = null;
        }
        super.setText(newText, type);
    }

    //need topBottomPadding
    public final void drawSpans(Canvas canvas, Layout layout, Class type) {
        //强调 text
        LineDecorationSpan[] emphasisSpans = (LineDecorationSpan[]) text.getSpans(0, text.length(), type);
        if (emphasisSpans != null) {
            // Draw the emphasis background. Note that lines are wrapped
            // at word
            // boundaries which doesn't have to be at emphasis span
            // boundaries.
            // We may have to cut leading and tailing parts of the text
            // if it's marked as emphasis but it's not selected for a line.
            // Then we simply set exceeding part of text as paddings.
            for (int line = 0, lineCount = getLineCount(); line < lineCount; line++) {
                int lineLeft = layout.getLineStart(line);
                int lineRight = layout.getLineEnd(line);
                for (int emphas = 0; emphas < emphasisSpans.length; emphas++) {
                    LineDecorationSpan emphasis = emphasisSpans[emphas];
                    // Check line is inside emphasis
                    int startEm = Math.max(lineLeft, text.getSpanStart(emphasis));
                    int endEm = Math.min(lineRight, text.getSpanEnd(emphasis));
                    if (endEm > startEm) { // true if intersection is
                        // nonempty
                        float clampLeft = lineLeft < startEm ? layout.getLineLeft(line) + StaticLayout.getDesiredWidth(text, lineLeft, startEm, getPaint())
                                : layout.getLineLeft(line);
                        float clampRight = lineRight > endEm ? layout.getLineRight(line) - StaticLayout.getDesiredWidth(text, endEm, lineRight, getPaint())
                                : layout.getLineRight(line);
                        // Layout coordinates exclude padding, so padding is added to place the
                        // decoration in view space.
                        emphasis.drawDecoration(canvas, getPaint(), clampLeft + getPaddingLeft(), layout.getLineTop(line) + getPaddingTop(), clampRight + getPaddingLeft(), layout.getLineBottom(line) + getPaddingTop(), layout.getLineBaseline(line));
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // No layout yet or no spannable text means there are no decorations to draw.
        if (getLayout() == null || text == null) {
            super.onDraw(canvas);
            return;
        }

        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        getPaint().getFontMetricsInt(fontMetricsInt);
        // background decorations under the text, foreground decorations over it
        drawSpans(canvas, getLayout(), BackgroundSpan.class);
        super.onDraw(canvas);

        drawSpans(canvas, getLayout(), ForegroundSpan.class);

    }
}
