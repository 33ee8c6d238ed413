// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.plattysoft.leonids.initializers.ParticleInitializer;
import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A pool of particles drawn over the activity's content. The caller sets the emitter rectangle
 * (relative to the parent's position in the window), activates particles and drives
 * {@link #onUpdate(long)} with a ValueAnimator; {@link #cleanupAnimation()} removes the field.
 */
public class ParticleSystem {
    /** The activity's content view, which the particle field is added to. */
    public ViewGroup parentView;
    public int maxParticles;
    public Random random = new Random();
    public ParticleField drawingView;
    /** Idle particles, ready to be activated. */
    public ArrayList<Particle> particles = new ArrayList<>();
    /** Particles alive now; the field draws this list. */
    public final ArrayList<Particle> activeParticles = new ArrayList<>();
    public long timeToLive;
    public long activatedParticles;
    public long emittingTime;
    public List<ParticleModifier> modifiers = new ArrayList<>();
    public List<ParticleInitializer> initializers = new ArrayList<>();
    public ValueAnimator animator;
    /** Pixels per dp, used to scale speeds given in dp. */
    public float dpToPxScale;
    /** The parent's position in the window. */
    public int[] parentLocation = new int[2];
    public int emitterXMin;
    public int emitterXMax;
    public int emitterYMin;
    public int emitterYMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.parentView = activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.dpToPxScale = activity.getResources().getDisplayMetrics().density;
        parentView.getLocationInWindow(parentLocation);
        Bitmap bitmap = toBitmap(activity.getResources().getDrawable(drawableResId));
        for (int i = 0; i < maxParticles; i++) {
            particles.add(new Particle(bitmap));
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** True when gravity contains every bit of gravityToCheck. */
    public boolean hasGravity(int gravity, int gravityToCheck) {
        return (gravity & gravityToCheck) == gravityToCheck;
    }

    /** Takes an idle particle, runs the initializers on it and starts it at delay ms. */
    public void activateParticle(long delay) {
        if (particles.isEmpty()) {
            return;
        }
        Particle p = particles.remove(0);
        p.init();
        for (ParticleInitializer initializer : initializers) {
            initializer.initParticle(p, random);
        }
        int x = randomBetween(emitterXMin, emitterXMax);
        int y = randomBetween(emitterYMin, emitterYMax);
        p.configure(timeToLive, x, y);
        p.activate(delay, modifiers);
        synchronized (activeParticles) {
            activeParticles.add(p);
        }
        activatedParticles++;
    }

    private int randomBetween(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min);
    }

    /** Moves every live particle to the given time and retires those whose life is over. */
    public void onUpdate(long milliseconds) {
        synchronized (activeParticles) {
            for (int i = 0; i < activeParticles.size(); i++) {
                Particle p = activeParticles.get(i);
                if (!p.update(milliseconds)) {
                    activeParticles.remove(i);
                    i--;
                    particles.add(p);
                }
            }
        }
        if (drawingView != null) {
            drawingView.postInvalidate();
        }
    }

    /** Removes the field from the parent and returns every particle to the pool. */
    public void cleanupAnimation() {
        if (drawingView != null) {
            parentView.removeView(drawingView);
            drawingView = null;
        }
        synchronized (activeParticles) {
            particles.addAll(activeParticles);
            activeParticles.clear();
        }
    }
}
