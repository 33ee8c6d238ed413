/*
 * Checks that the falling-snow view moves its flakes downward over time. It seeds the view's
 * static Random, lays the view out at 300 by 600 pixels and advances the main looper. It draws
 * frames into bitmaps, taking the mean row of the non-blank pixels as a measure of where the
 * flakes are.
 */
package com.dortetra.sadlyricalvideomaker.snow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnowViewTest {

    /** The mean row of the flakes' pixels in a frame drawn now. */
    static double meanFlakeRow(SnowView snow) {
        // A new ARGB_8888 bitmap starts fully transparent, value 0, so every non-zero pixel is
        // something the view drew.
        Bitmap frame = Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888);
        snow.draw(new Canvas(frame));
        long sum = 0;
        long count = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) != 0) {
                    sum += y;
                    count++;
                }
            }
        }
        // Fails when nothing was drawn, which also keeps the division below from dividing by zero.
        assertTrue(count > 0);
        return (double) sum / count;
    }

    @Test
    public void flakesDriftDown() {
        // SnowView.random is static, so the seed must be set before the view is built for the
        // flakes to repeat from run to run.
        SnowView.random = new Random(5);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnowView snow = new SnowView(activity, null);
        // Without measure and layout, getWidth and getHeight are 0 and the bitmap cannot be made.
        snow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        snow.layout(0, 0, 300, 600);

        // Frame by frame the flakes go down; now and then one that left the bottom starts again at the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        double row = meanFlakeRow(snow);
        int down = 0;
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            double next = meanFlakeRow(snow);
            // A frame counts as downward only if the mean rose by more than one row.
            down += next > row + 1 ? 1 : 0;
            row = next;
        }
        // Requiring 8 of the 10 frames, not all of them, leaves room for the frames in which
        // flakes wrapping to the top pull the mean up.
        assertTrue(down >= 8);
    }
}
