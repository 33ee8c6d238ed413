// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/** Changes a particle as it ages (milliseconds since its start). */
public interface ParticleModifier {
    void apply(Particle particle, long milliseconds);
}
