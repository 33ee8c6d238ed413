/*
 * Takes one photo through arrange and crop into the editor, opens the drawing screen from it, and
 * tests the pen. It checks the stroke width from the seek bar, that the colour dialog's close and
 * ok buttons differ, and that drawing and reset act on the drawing bitmap. Then done should hand a
 * bitmap back that the editor shows. Pen settings live in DrawingView's static pathPaint, so the
 * expected colours come from it.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.arrange;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.follow;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.idle;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openCrop;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openEditor;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.photo;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.sticker.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

    /**
     * Draws a horizontal line at height y from x 20 to 200 in 10 px moves, all with one timestamp,
     * so pixel (100, y) lies on it.
     */
    static void stroke(DrawingView view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 30; x <= 200; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, y, 0));
    }

    @Test
    public void drawsStrokesThatTheEditorShowsOverThePhoto() throws Exception {
        ArrangeImageActivity arrange = arrange("Trip", photo("DCIM/Trip", "r.jpg", Color.RED, 300, 200));
        EditImageActivity edit = openEditor(arrange, openCrop(arrange));
        edit.paintButton.performClick();
        // The paint button starts drawing for a result under the editor's drawRequestCode, which
        // is used later to route the returned result.
        assertEquals(edit.drawRequestCode, shadowOf(edit).peekNextStartedActivityForResult().requestCode);
        DrawActivity draw = follow(edit, DrawActivity.class);
        idle(200);

        draw.strokeSeekBar.setProgress(20);
        // The width is expected to be 10 above the progress: 20 gives 30.
        assertEquals(30, DrawingView.pathPaint.getStrokeWidth(), 0);
        // Close keeps the pen's colour, ok takes the wheel's.
        draw.findViewById(R.id.color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        draw.colorPicker.setColor(Color.GREEN);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // The paint is still black after close, so the green on the wheel was not applied.
        assertEquals(Color.BLACK, DrawingView.pathPaint.getColor());
        draw.findViewById(R.id.color).performClick();
        dialog = ShadowDialog.getLatestDialog();
        draw.colorPicker.setColor(Color.BLUE);
        dialog.findViewById(R.id.ok).performClick();
        // The expected value is what the wheel reports, so the check does not depend on the wheel
        // returning exactly BLUE.
        assertEquals(draw.colorPicker.getColor(), DrawingView.pathPaint.getColor());

        stroke(draw.drawingView, 50);
        assertEquals(DrawingView.pathPaint.getColor(), draw.drawingView.bitmap.getPixel(100, 50));
        draw.resetButton.performClick();
        // Reset leaves the pixel fully transparent, which is 0.
        assertEquals(0, draw.drawingView.bitmap.getPixel(100, 50));
        stroke(draw.drawingView, 120);

        draw.doneButton.performClick();
        // Hands the drawing screen's result back to the editor as if it had finished.
        returnResult(edit, draw);
        Bitmap shown = ((BitmapDrawable) edit.drawImage.getDrawable()).getBitmap();
        // assertSame checks that the editor shows the very bitmap object held in the static
        // resultBitmap.
        assertSame(EditImageActivity.resultBitmap, shown);
        assertEquals(DrawingView.pathPaint.getColor(), shown.getPixel(100, 120));
        // Pixel (100, 50) being clear shows that the stroke erased by reset did not reach the
        // editor.
        assertEquals(0, shown.getPixel(100, 50));
    }
}
