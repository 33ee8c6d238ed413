// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/** Sets a starting value on a particle when it is activated. */
public interface ParticleInitializer {
    void initParticle(Particle p, Random r);
}
