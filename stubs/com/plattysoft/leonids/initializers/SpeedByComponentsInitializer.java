// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/** A random speed per axis, in px per ms, from the given ranges. */
public class SpeedByComponentsInitializer implements ParticleInitializer {
    private final float minSpeedX;
    private final float maxSpeedX;
    private final float minSpeedY;
    private final float maxSpeedY;

    public SpeedByComponentsInitializer(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.minSpeedX = minSpeedX;
        this.maxSpeedX = maxSpeedX;
        this.minSpeedY = minSpeedY;
        this.maxSpeedY = maxSpeedY;
    }

    @Override
    public void initParticle(Particle p, Random r) {
        p.speedX = minSpeedX + r.nextFloat() * (maxSpeedX - minSpeedX);
        p.speedY = minSpeedY + r.nextFloat() * (maxSpeedY - minSpeedY);
    }
}
