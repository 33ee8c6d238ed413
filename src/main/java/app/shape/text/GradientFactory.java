package app.shape.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.Random;

/**
 * Random colours and tile modes for a text gradient of the given size.
 */
public class GradientFactory {
    public final Context context;
    public Point size;
    public Random random = new Random();

    public GradientFactory(Context context, Point size) {
        this.context = context;
        this.size = size;
    }

    /**
     * Two to four opaque random colours, spread evenly along the gradient.
     */
    public int[] randomColors() {
        // nextInt(3) gives 0 to 2, so the length is 2, 3 or 4.
        int[] colors = new int[2 + random.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            // Color.rgb sets alpha to 255, so every colour is opaque.
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }

    public Shader.TileMode randomTileMode() {
        Shader.TileMode[] modes = Shader.TileMode.values();
        // Any of the platform's tile modes, each equally likely.
        return modes[random.nextInt(modes.length)];
    }
}
