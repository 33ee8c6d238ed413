// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/** A random rotation speed in degrees per second. */
public class RotationSpeedInitializer implements ParticleInitializer {
    private final float minRotationSpeed;
    private final float maxRotationSpeed;

    public RotationSpeedInitializer(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.rotationSpeed = minRotationSpeed + r.nextFloat() * (maxRotationSpeed - minRotationSpeed);
    }
}
