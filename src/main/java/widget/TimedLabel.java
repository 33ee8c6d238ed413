package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * A TextView whose characters fade in one by one, in random order, over the set duration. Text set
 * after prepare() fades in with the same timing, so the label can be prepared before it gets its
 * words.
 */
public class TimedLabel extends TextView {
    /**
     * Read only by prepare(), so a new duration affects the next fade.
     */
    public int duration = 2500;
    /** Whether the characters are shown when no fade runs. */
    public boolean isVisible = true;

    /** The plain text; what is shown is this with one alpha span per character. */
    public CharSequence baseText = "";
    public float[] delays = new float[0];
    public float fraction = 1f;
    public ValueAnimator animator;
    public final Random random = new Random();
    /**
     * Set while applyAlpha shows the spanned copy, so that copy is shown as it is and not taken as
     * new base text.
     */
    private boolean applying;

    public TimedLabel(Context context) {
        this(context, null);
    }

    public TimedLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Length of the whole fade in ms. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsVisible(boolean visible) {
        isVisible = visible;
        // Shows or hides everything at once; a fade that is still running sets fraction again on
        // its next frame.
        fraction = visible ? 1f : 0f;
        applyAlpha();
    }

    /** Starts the fade-in from nothing to the full text. */
    public void prepare() {
        if (animator != null) {
            // The old animator is stopped, so two fades never both write fraction.
            animator.cancel();
        }
        fraction = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                applyAlpha();
            }
        });
        isVisible = true;
        animator.start();
        // Applied at once, so the text is hidden before the first animation frame.
        applyAlpha();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (applying) {
            super.setText(text, type);
            return;
        }
        // Text from outside becomes the new base; null is treated as empty.
        baseText = text == null ? "" : text;
        // Each character starts its half-length fade somewhere in the first half.
        delays = new float[baseText.length()];
        for (int i = 0; i < delays.length; i++) {
            // Each delay lies in [0, 0.5), so every character is fully shown by fraction 1: (1 -
            // 0.5) × 2 = 1.
            delays[i] = random.nextFloat() * 0.5f;
        }
        super.setText(text, type);
        applyAlpha();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // The spans hold the colour they were made with, so they are rebuilt for the new one.
        applyAlpha();
    }

    /** Shows baseText with each character's alpha for the current point of the fade. */
    public void applyAlpha() {
        // Nothing is done while the delays do not match the text's length.
        if (baseText == null || delays == null || delays.length != baseText.length()) {
            return;
        }
        int color = getCurrentTextColor();
        SpannableString shown = new SpannableString(baseText);
        for (int i = 0; i < baseText.length(); i++) {
            // Delay 0.2 at fraction 0.45 gives (0.25) × 2 = 0.5, half alpha; that character is
            // full from fraction 0.7.
            float a = Math.max(0f, Math.min(1f, (fraction - delays[i]) * 2f));
            // Scales the text colour's own alpha, so a half-transparent colour never goes above
            // half.
            int alpha = (int) (Color.alpha(color) * a);
            shown.setSpan(new ForegroundColorSpan(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))),
                    i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        applying = true;
        try {
            super.setText(shown, BufferType.SPANNABLE);
        } finally {
            // The flag is cleared even if setText throws, so later outside text is still taken as
            // the base.
            applying = false;
        }
    }
}
