// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Removes the particle field when the system's animator ends or is cancelled.
 */
public class ParticleEndListener extends AnimatorListenerAdapter {
    private final ParticleSystem system;

    public ParticleEndListener(ParticleSystem system) {
        this.system = system;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        system.cleanupAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        system.cleanupAnimation();
    }
}
