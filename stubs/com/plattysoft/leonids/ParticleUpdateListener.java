// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids;

import android.animation.ValueAnimator;

/**
 * Drives the system from its animator: the animated int is the time in ms.
 */
public class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ParticleSystem system;

    public ParticleUpdateListener(ParticleSystem system) {
        this.system = system;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        system.onUpdate((Integer) animation.getAnimatedValue());
    }
}
