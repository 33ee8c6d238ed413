package font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * A TextView whose characters are animated as the data read from "dd/danim1.txt" says. The data's
 * value is the animation type; type 5 brings each character in from below one after another,
 * holds the line, then scales it up with a slight tilt and fades it out, over and over. Any other
 * type (or no data) shows the text still. backgroundDrawable, when set, is drawn as the box behind
 * the text.
 */
public class AnimatedTextView extends TextView {
    /** Animation type: characters come in from the bottom, the line leaves scaling up. */
    public static final int BOTTOM_IN_SCALE_UP_OUT = 5;

    /** Delay between one character and the next while they come in. */
    public static final long STEP_MS = 80;
    /**
     * One cycle lasts characters × 80 + 400 + 2000 + 400 ms. A 10-character text loops every 3600
     * ms.
     */
    public static final long ENTER_MS = 400;
    public static final long HOLD_MS = 2000;
    public static final long OUT_MS = 400;

    /** Box drawn behind the text, filling the view. */
    public Drawable backgroundDrawable;

    public String localSourcePath;
    public NumberBox data;

    public TextAnimation tAnimation;

    public AnimatedTextView(Context context) {
        this(context, null);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Room between the box edge and the text.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        // At density 2 this is 12 px on every side.
        setPadding(pad, pad, pad, pad);
    }

    /** Folder the data's pictures are read from (the FontDemo "imgs" folder). */
    public void setLocalSourcePath(String path) {
        localSourcePath = path;
    }

    /**
     * Takes new animation data. A running animation is not stopped here; the animation object is
     * replaced, so callers stop the old one before and start the new one after.
     */
    public void setData(NumberBox data) {
        this.data = data;
        // value is checked for null first, because the comparison unboxes it.
        if (data != null && data.value != null && data.value == BOTTOM_IN_SCALE_UP_OUT) {
            tAnimation = new TextAnimation();
        } else {
            tAnimation = null;
        }
        invalidate();
    }

    public TextAnimation getTAnimation() {
        return tAnimation;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (tAnimation != null) {
            // Stopping on detach ends the per-frame redraws that onDraw requests.
            tAnimation.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            // Bounds are reset on every draw, so the box follows size changes.
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        Layout layout = getLayout();
        // Falls back to normal drawing when there is no animation, when it is not running, or
        // before layout.
        if (tAnimation == null || !tAnimation.running || layout == null) {
            super.onDraw(canvas);
            return;
        }
        CharSequence text = layout.getText();
        TextPaint paint = getPaint();
        // The characters are drawn straight with this paint, so its colour is set from the current
        // text colour first.
        paint.setColor(getCurrentTextColor());
        int baseAlpha = paint.getAlpha();
        long t = tAnimation.elapsed();
        // With 10 characters, the leaving phase starts at 800 + 400 + 2000 = 3200 ms and runs to
        // 3600 ms.
        long outStart = text.length() * STEP_MS + ENTER_MS + HOLD_MS;
        float out = t < outStart ? 0f : Math.min(1f, (t - outStart) / (float) OUT_MS);
        float left = getCompoundPaddingLeft();
        float top = getExtendedPaddingTop();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Whitespace is not drawn, but its index still counts in the timing, so a space leaves
            // an 80 ms gap.
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Character i fades in from i × 80 ms over 400 ms. Character 3 starts at 240 ms and is
            // fully in at 640 ms.
            float in = Math.max(0f, Math.min(1f, (t - i * STEP_MS) / (float) ENTER_MS));
            if (in <= 0f) {
                continue;
            }
            int line = layout.getLineForOffset(i);
            float x = left + layout.getPrimaryHorizontal(i);
            float y = top + layout.getLineBaseline(line);
            String s = String.valueOf(c);
            float w = paint.measureText(s);
            float h = layout.getLineBottom(line) - layout.getLineTop(line);
            float cx = x + w / 2;
            float cy = top + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            canvas.save();
            // In: up from one line below. Out: grow to 1.5 and tilt 10 degrees, every other
            // character the other way.
            canvas.translate(0, (1f - in) * h);
            float scale = 1f + 0.5f * out;
            canvas.scale(scale, scale, cx, cy);
            canvas.rotate((i % 2 == 0 ? 10f : -10f) * out, cx, cy);
            // Alpha is the base alpha scaled by the entry and exit progress, so it reaches 0 at
            // the end of the cycle.
            paint.setAlpha((int) (baseAlpha * in * (1f - out)));
            canvas.drawText(s, x, y, paint);
            canvas.restore();
        }
        // The view's own paint is shared with normal drawing, so its alpha is put back.
        paint.setAlpha(baseAlpha);
        // Keeps redrawing while running. After stop(), the next onDraw takes the early branch and
        // stops requesting frames.
        postInvalidateOnAnimation();
    }

    /**
     * Plays the view's animation in a loop until stopped; each cycle lasts as long as its
     * characters need to come in, stay and leave. The view redraws itself every animation frame
     * while it runs.
     */
    public class TextAnimation {
        public long startTime;
        public boolean running;

        public void start() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            invalidate();
        }

        public void stop() {
            running = false;
            invalidate();
        }

        /** Time into the current cycle, in ms. */
        public long elapsed() {
            // The cycle length is never zero: even empty text gives 2800 ms, so the modulo never
            // divides by zero.
            long length = getText().length() * STEP_MS + ENTER_MS + HOLD_MS + OUT_MS;
            return (AnimationUtils.currentAnimationTimeMillis() - startTime) % length;
        }
    }
}
