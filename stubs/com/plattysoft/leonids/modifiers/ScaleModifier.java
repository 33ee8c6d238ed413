// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/** Moves the scale linearly from initialValue to finalValue between startMillis and endMillis. */
public class ScaleModifier implements ParticleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startTime;
    private final long endTime;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.scale = initialValue;
        } else if (milliseconds > endTime) {
            particle.scale = finalValue;
        } else {
            float fraction = (milliseconds - startTime) / (float) (endTime - startTime);
            particle.scale = initialValue + (finalValue - initialValue) * fraction;
        }
    }
}
