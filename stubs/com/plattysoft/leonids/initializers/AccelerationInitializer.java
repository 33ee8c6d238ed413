// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/** A random acceleration (px per ms²) along a random angle in degrees (90 = down). */
public class AccelerationInitializer implements ParticleInitializer {
    private final float minValue;
    private final float maxValue;
    private final int minAngle;
    private final int maxAngle;

    public AccelerationInitializer(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        this.minValue = minAcceleration;
        this.maxValue = maxAcceleration;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        float value = minValue + r.nextFloat() * (maxValue - minValue);
        int angle = maxAngle > minAngle ? minAngle + r.nextInt(maxAngle - minAngle) : minAngle;
        double radians = Math.toRadians(angle);
        p.accelerationX = (float) (value * Math.cos(radians));
        p.accelerationY = (float) (value * Math.sin(radians));
    }
}
