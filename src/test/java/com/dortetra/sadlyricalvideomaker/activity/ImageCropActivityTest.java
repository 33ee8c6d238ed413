/*
 * Drives the crop screen with a real 300×200 photo, picked through the picker and opened from the
 * arrange screen: one visit is cancelled, the next is cropped by a touch drag and passed on to the
 * edit screen. Results travel back by hand through PhotoFlow.returnResult, because the test holds
 * each activity itself.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.arrange;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openCrop;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openEditor;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.photo;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.cropper.CropImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import state.AppState;

/**
 * Native graphics give the decoded JPEG real pixels, which the colour check at the end reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {

    @Test
    public void cropsAndOpensTheEditorWithTheCrop() throws Exception {
        // PhotoFlow.photo whitens the top-left quarter, so this photo is white over 0..150 ×
        // 0..100 and red elsewhere.
        File red = photo("DCIM/Trip", "r.jpg", Color.RED, 300, 200);
        ArrangeImageActivity arrange = arrange("Trip", red);

        // Back cancels: the arrange screen opens nothing.
        ImageCropActivity crop = openCrop(arrange);
        crop.findViewById(R.id.back).performClick();
        // The back button must have finished the crop screen, or returnResult's assertion fails.
        returnResult(arrange, crop);
        assertNull(shadowOf(arrange).getNextStartedActivity());

        // The bottom-right corner of the window dragged to the image's centre keeps its white quarter.
        crop = openCrop(arrange);
        // A copy of the window as it stands before the drag, so its corners and centre stay fixed
        // while the view changes.
        CropImageView view = crop.cropImageView;
        RectF window = new RectF(view.cropRect);
        long now = SystemClock.uptimeMillis();
        // Down on the bottom-right corner, move to the centre, up: each side of the window is
        // halved, so a window over the whole photo ends on its white quarter.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.right, window.bottom, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, window.centerX(), window.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, window.centerX(), window.centerY(), 0));

        EditImageActivity edit = openEditor(arrange, crop);
        // Half of 300 wide and 200 high, with 2 pixels of slack either way.
        assertEquals(150, AppState.currentBitmap.getWidth(), 2);
        assertEquals(100, AppState.currentBitmap.getHeight(), 2);
        // At the crop's centre, blue above 200 tells white (blue 255) from red (blue 0).
        assertTrue(Color.blue(AppState.currentBitmap.getPixel(75, 50)) > 200);
        // The edit screen shows the same bitmap object held in AppState.
        assertSame(AppState.currentBitmap, ((BitmapDrawable) edit.userImage.getDrawable()).getBitmap());
    }
}
