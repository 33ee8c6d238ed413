// Stands in for the Leonids particle library (com.plattysoft.leonids:LeonidsLib, not served by
// any registry): a small working replacement with only the members the app calls.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

/**
 * The view the live particles are drawn in, laid over the parent.
 */
public class ParticleField extends View {
    /** The system's live particles; set by the caller. */
    public ArrayList<Particle> particles;

    public ParticleField(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (particles == null) {
            return;
        }
        synchronized (particles) {
            for (Particle p : particles) {
                p.draw(canvas);
            }
        }
    }
}
