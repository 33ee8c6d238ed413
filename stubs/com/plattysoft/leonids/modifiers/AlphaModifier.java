// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

/** Moves alpha from initialValue to finalValue between startMillis and endMillis. */
public class AlphaModifier implements ParticleModifier {
    private final int initialValue;
    private final int finalValue;
    private final long startTime;
    private final long endTime;
    private final Interpolator interpolator;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis, Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.alpha = initialValue;
        } else if (milliseconds > endTime) {
            particle.alpha = finalValue;
        } else {
            float fraction = interpolator.getInterpolation((milliseconds - startTime) / (float) (endTime - startTime));
            particle.alpha = (int) (initialValue + (finalValue - initialValue) * fraction);
        }
    }
}
