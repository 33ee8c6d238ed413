/*
 * Drives the photo-arranging screen end to end, with PhotoFlow helpers writing coloured test
 * photos and opening the screen on them. The first test long-presses the first grid cell and drags
 * it past the third. It checks the new order while the global selection keeps the picked order,
 * then switches between crop and fit scaling. Finally it presses done and checks that the squares
 * written to the dot-named temp folder follow grid order and that the lyrics screen starts. The
 * second test deletes a picked photo before done and expects only the remaining one to be written.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.arrange;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.idle;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import state.AppState;
import storage.AppDirs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrangeImageActivityTest {

    /**
     * Every event gets the same time for down and event, and goes through dispatchTouchEvent so
     * the grid's touch handling sees it like a finger.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, which
     * would throw here, so only use this for cells on screen.
     */
    static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The colour in the middle of a JPEG, as a dominant channel: 'r', 'g' or 'b'. */
    static char colourOf(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        // The centre pixel avoids the edges. Ties go to the later channel: r equal to g and above
        // b gives 'g', because r > g is false and g > b is true.
        return r > g && r > b ? 'r' : g > b ? 'g' : 'b';
    }

    @Test
    public void dragsFitsAndWritesSquaresInGridOrder() throws Exception {
        // A landscape, a portrait and a square photo, so fitting into squares is exercised for
        // each shape.
        File r = photo("DCIM/Trip", "r.jpg", Color.RED, 300, 200);
        File g = photo("DCIM/Trip", "g.jpg", Color.GREEN, 200, 300);
        File b = photo("DCIM/Trip", "b.jpg", Color.BLUE, 300, 300);
        // Squares of a longer earlier selection.
        File temp = new File(AppDirs.getBaseDir(), RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/.tempImages");
        temp.mkdirs();
        // An empty dd4.jpg is left from the earlier selection. The later check for exactly dd1 to
        // dd3 shows that done removes leftover squares.
        new File(temp, "dd4.jpg").createNewFile();

        ArrangeImageActivity arrange = arrange("Trip", r, g, b);
        RecyclerView grid = arrange.recyclerView;
        // Cell counters are one-based and padded to two digits.
        assertEquals("01", ((TextView) cell(grid, 0).findViewById(R.id.dTotalView)).getText().toString());
        assertEquals("03", ((TextView) cell(grid, 2).findViewById(R.id.dTotalView)).getText().toString());

        // Long press on the first photo, then drag it past the third.
        View from = cell(grid, 0);
        // getLeft and getTop are relative to the grid, so this is the first cell's centre in grid
        // coordinates. The drag ends 5 px inside the third cell's right edge.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float end = cell(grid, 2).getRight() - 5;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // The DOWN comes before the long press, so the drag starts inside a touch that the
        // following moves continue.
        from.findViewById(R.id.dPreviewImage).performLongClick();
        // Ten moves, each a tenth of the way, with idling in between, so the drag passes one cell
        // at a time.
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + (end - x) * step / 10f, y);
            idle(20);
        }
        touch(grid, MotionEvent.ACTION_UP, end, y);
        idle(500);
        // The red photo is now last. AppState.selectedPaths is unchanged, so rearranging edits
        // only the activity's own list.
        assertEquals(Arrays.asList(g.getPath(), b.getPath(), r.getPath()), arrange.imagePaths);
        assertEquals(Arrays.asList(r.getPath(), g.getPath(), b.getPath()), AppState.selectedPaths);
        // The third cell still reads "03", so the counter follows position, not the photo.
        assertEquals("03", ((TextView) cell(grid, 2).findViewById(R.id.dTotalView)).getText().toString());

        arrange.findViewById(R.id.c_crop).performClick();
        idle(100);
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) cell(grid, 0).findViewById(R.id.dPreviewImage)).getScaleType());
        arrange.findViewById(R.id.regular).performClick();
        idle(100);
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) cell(grid, 0).findViewById(R.id.dPreviewImage)).getScaleType());

        arrange.findViewById(R.id.done).performClick();
        idle(3000);
        String[] names = temp.list();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"dd1.jpg", "dd2.jpg", "dd3.jpg"}, names);
        // Each square is expected to be as wide and as tall as the screen is wide in pixels.
        int side = arrange.getResources().getDisplayMetrics().widthPixels;
        Bitmap first = BitmapFactory.decodeFile(new File(temp, "dd1.jpg").getPath());
        assertEquals(side, first.getWidth());
        assertEquals(side, first.getHeight());
        // "gbr" matches the dragged grid order, not the picked order r, g, b.
        assertEquals("gbr", "" + colourOf(new File(temp, "dd1.jpg")) + colourOf(new File(temp, "dd2.jpg")) + colourOf(new File(temp, "dd3.jpg")));
        assertEquals(SelectLyricsActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());

        arrange.findViewById(R.id.back).performClick();
        assertTrue(arrange.isFinishing());
    }

    @Test
    public void leavesOutAPhotoDeletedSinceItWasPicked() throws Exception {
        File r = photo("DCIM/Gone", "r.jpg", Color.RED, 300, 200);
        File g = photo("DCIM/Gone", "g.jpg", Color.GREEN, 300, 200);
        ArrangeImageActivity arrange = arrange("Gone", r, g);
        // The file is deleted after the screen has opened on it, as if it had gone between picking
        // and done.
        assertTrue(g.delete());

        arrange.findViewById(R.id.done).performClick();
        idle(2000);
        File temp = new File(AppDirs.getBaseDir(), arrange.getString(R.string.app_name) + "/.tempImages");
        assertEquals('r', colourOf(new File(temp, "dd1.jpg")));
        // The static progress dialog is expected to be dismissed even though one file was missing.
        assertFalse(ArrangeImageActivity.dialog.isShowing());
        assertEquals(SelectLyricsActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
    }
}
