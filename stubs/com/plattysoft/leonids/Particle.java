// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

/**
 * One particle: a bitmap moved by speed and acceleration (px per ms), turned by rotation speed
 * (degrees per second), its scale and alpha changed by the modifiers.
 */
public class Particle {
    public Bitmap image;
    public float currentX;
    public float currentY;
    public float scale = 1f;
    public int alpha = 255;
    public float initialRotation;
    public float rotationSpeed;
    public float speedX;
    public float speedY;
    public float accelerationX;
    public float accelerationY;
    private float initialX;
    private float initialY;
    private float rotation;
    private long timeToLive;
    private long startingMillisecond;
    private List<ParticleModifier> modifiers;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Particle(Bitmap image) {
        this.image = image;
    }

    /** Resets the values the initializers set. */
    public void init() {
        scale = 1f;
        alpha = 255;
        initialRotation = 0;
        rotationSpeed = 0;
        speedX = speedY = 0;
        accelerationX = accelerationY = 0;
    }

    /** Places the particle's centre at the emitter point. */
    public void configure(long timeToLive, float emitterX, float emitterY) {
        this.timeToLive = timeToLive;
        initialX = emitterX - image.getWidth() / 2f;
        initialY = emitterY - image.getHeight() / 2f;
        currentX = initialX;
        currentY = initialY;
        rotation = initialRotation;
    }

    public void activate(long startingMillisecond, List<ParticleModifier> modifiers) {
        this.startingMillisecond = startingMillisecond;
        this.modifiers = modifiers;
    }

    /** Moves to the given time since the start; false once the particle's life is over. */
    public boolean update(long milliseconds) {
        long t = milliseconds - startingMillisecond;
        if (t > timeToLive) {
            return false;
        }
        currentX = initialX + speedX * t + accelerationX * t * t;
        currentY = initialY + speedY * t + accelerationY * t * t;
        rotation = initialRotation + rotationSpeed * t / 1000f;
        for (ParticleModifier modifier : modifiers) {
            modifier.apply(this, t);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postScale(scale, scale, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postTranslate(currentX, currentY);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
