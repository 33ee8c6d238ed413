/*
 * Draws a field of falling snowflakes across the view. Each time the size changes, onSizeChanged
 * rebuilds the flake list and start positions, scaling the flake count and sizes to the view's
 * dimensions. Each flake is a snowflake drawable wrapped in an AnimatedDrawable with its own
 * looping TranslateAnimation. onDraw moves the canvas to each flake's start position, draws it,
 * and then asks for another frame.
 */
package com.dortetra.sadlyricalvideomaker.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.dortetra.sadlyricalvideomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import anim.AnimatedDrawable;

public class SnowView extends View {
    /**
     * Static, so one generator is shared by every SnowView instance.
     */
    public static Random random = new Random();
    public final Context context;
    public Animation flakeAnimation;
    public int flakeCount = 50;
    public int[][] flakePositions;
    public final List<Drawable> flakes = new ArrayList<>();

    public SnowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(false);
        setFocusableInTouchMode(false);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // flakeCount, flakes and flakePositions are all set together in onSizeChanged, so this
        // index stays in range for all three.
        for (int i = 0; i < this.flakeCount; i++) {
            Drawable drawable = this.flakes.get(i);
            canvas.save();
            canvas.translate(this.flakePositions[i][0], this.flakePositions[i][1]);
            drawable.draw(canvas);
            canvas.restore();
        }
        // Invalidating from inside onDraw schedules the next frame at once, so the view keeps
        // redrawing for as long as it is shown.
        invalidate();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // one flake per 60 px of the longer side
        this.flakePositions = new int[(this.flakeCount = Math.max(width, height) / 60)][];
        this.flakes.clear();
        for (int index = 0; index < this.flakeCount; index++) {
            // Horizontal drift is height/10 minus a random value below height/5, so a 1000 px tall
            // view drifts each flake by -99..100 px while it falls height + 30 px. nextInt throws
            // if height is under 5.
            this.flakeAnimation = new TranslateAnimation(0.0f, (height / 10) - random.nextInt(height / 5), 0.0f, height + 30);
            this.flakeAnimation.setDuration(random.nextInt(height * 5) + (height * 10));
            // Loops the fall forever.
            this.flakeAnimation.setRepeatCount(Animation.INFINITE);
            this.flakeAnimation.initialize(10, 10, 10, 10);
            this.flakeAnimation.setDuration(6000);
            this.flakeAnimation.setInterpolator(linearInterpolator);
            // Each flake starts 60 px above the top edge at x in [0, width - 30). nextInt throws
            // if width is 30 or less.
            this.flakePositions[index] = new int[]{random.nextInt(width - 30), -60};
            // Size is 1% of the height plus 0..12 px, so a 1920 px tall view gives 19..31 px
            // flakes.
            int flakeSize = ((height * 10) / 1000) + random.nextInt(13);
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.snow_flake);
            drawable.setBounds(0, 0, flakeSize, flakeSize);
            this.flakes.add(new AnimatedDrawable(drawable, this.flakeAnimation));
            // A random start delay of up to 20 × height ms spreads the flakes out so they don't
            // all fall together.
            this.flakeAnimation.setStartOffset(random.nextInt(height * 20));
            this.flakeAnimation.startNow();
        }
    }
}
