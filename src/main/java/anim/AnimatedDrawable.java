/*
 * Wraps another drawable so that a view animation can move, scale or rotate it on each frame. The
 * only state it holds is one reused Transformation. The transform is read from the clock at draw
 * time, so the picture changes only when its host redraws it.
 */
package anim;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * Draws a target drawable moved by an Animation: each draw applies the animation's current
 * transformation. Everything else is handed on to the target.
 */
public class AnimatedDrawable extends Drawable {
    public final Drawable target;
    public final Animation animation;
    /**
     * Reused by every draw so that drawing allocates nothing, because getTransformation overwrites
     * it each time.
     */
    public final Transformation transformation = new Transformation();

    public AnimatedDrawable(Drawable target, Animation animation) {
        this.target = target;
        this.animation = animation;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving first lets restoreToCount undo the concat, so the animation's matrix does not
        // carry over to whatever the canvas draws next.
        int saveCount = canvas.save();
        // With no animation, the target is drawn untransformed.
        if (animation != null) {
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
            canvas.concat(transformation.getMatrix());
        }
        target.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        target.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        target.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return target.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return target.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return target.getIntrinsicHeight();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // The target draws within its own bounds, so copying ours keeps it filling the same
        // rectangle as this wrapper.
        target.setBounds(bounds);
    }
}
