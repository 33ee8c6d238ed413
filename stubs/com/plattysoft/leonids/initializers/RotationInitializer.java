// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/** A random starting rotation in degrees. */
public class RotationInitializer implements ParticleInitializer {
    private final int minAngle;
    private final int maxAngle;

    public RotationInitializer(int minAngle, int maxAngle) {
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.initialRotation = maxAngle > minAngle ? minAngle + r.nextInt(maxAngle - minAngle) : minAngle;
    }
}
