/*
 * Runs the image editor on a 300x200 red photo reached through arrange and crop. The first test
 * applies a frame, an effect with opacity, a rotation and two flips, and brightness, saturation
 * and dark adjustments that preview and then commit. It places, drags and deletes a sticker, then
 * checks that done writes the captured result over the photo file. The second test covers the text
 * dialog: empty-text checks, font, size, emboss, text and background colours from wheel dialogs, a
 * texture shader and its removal, and closing, which turns the text into a sticker.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.arrange;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.idle;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openCrop;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openEditor;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.photo;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.dortetra.sadlyricalvideomaker.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import state.AppState;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    /**
     * Sends down, a move 30 ms later and up 60 ms later, all sharing the same down time. With
     * equal points it acts as a tap, otherwise as a drag.
     */
    static void tap(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Reads a pixel of the bitmap now shown in userImage. A drawable that is not a BitmapDrawable
     * throws ClassCastException.
     */
    static int shown(EditImageActivity edit, int x, int y) {
        return ((BitmapDrawable) edit.userImage.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Searches the view tree depth first and returns the first ColorPicker found, or null if there
     * is none.
     */
    static ColorPicker wheel(View view) {
        if (view instanceof ColorPicker) {
            return (ColorPicker) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a colour-wheel dialog with the button, turns the wheel to the colour and presses ok. */
    static int pickColour(View button, int colour) throws Exception {
        button.performClick();
        idle(100);
        // The cast to the AppCompat AlertDialog is what gives access to getButton for ok.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker picker = wheel(dialog.getWindow().getDecorView());
        picker.setColor(colour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        // Returns the wheel's own colour, which callers compare with the text's colour.
        return picker.getColor();
    }

    @Test
    public void editsWithToolsAndWritesTheResultOverThePhoto() throws Exception {
        File red = photo("DCIM/Trip", "r.jpg", Color.RED, 300, 200);
        ArrangeImageActivity arrange = arrange("Trip", red);
        EditImageActivity edit = openEditor(arrange, openCrop(arrange));

        edit.frameButton.performClick();
        idle(200);
        edit.frameList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(edit.frameImage.getDrawable());
        edit.effectButton.performClick();
        idle(200);
        // Opening effects is expected to hide the frame list.
        assertEquals(View.GONE, edit.frameList.getVisibility());
        // Each effect cell shows the 300x200 photo at 200 pixels high, in its own proportions.
        ImageView cell = edit.effectList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selimg);
        assertEquals(300, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
        edit.effectList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotNull(edit.effectImage.getDrawable());
        edit.opacitySeek.setProgress(4);
        // Progress 4 is expected to give an image alpha of 100 out of 255.
        assertEquals(100, edit.effectImage.getImageAlpha());

        // The white quarter goes top-left, top-right (rotate), top-left (flip), bottom-left (flip).
        edit.rotateButton.performClick();
        Bitmap turned = AppState.currentBitmap;
        assertEquals(200, turned.getWidth());
        // Blue above 200 picks out the white quarter, since the red area has almost no blue. A
        // width of 200 shows the 300-wide image was turned a quarter turn, and (190, 10) is its
        // top-right corner.
        assertTrue(Color.blue(turned.getPixel(190, 10)) > 200);
        edit.flipButton.performClick();
        assertTrue(Color.blue(AppState.currentBitmap.getPixel(10, 10)) > 200);
        edit.flipVerticalButton.performClick();
        // (10, 290) is the bottom-left corner of the 200x300 image.
        assertTrue(Color.blue(AppState.currentBitmap.getPixel(10, 290)) > 200);

        // Brightness, saturation and dark each preview on the photo; their done keeps it.
        edit.brightButton.performClick();
        assertEquals(View.VISIBLE, edit.brightLayout.getVisibility());
        edit.brightSeek.setProgress(100);
        // (190, 10) lies outside the white quarter, which is now bottom-left. The tolerance of 4
        // allows for rounding.
        assertEquals(155, Color.red(shown(edit, 190, 10)), 4);
        edit.brightDone.performClick();
        edit.saturationButton.performClick();
        edit.saturationSeek.setProgress(0);
        int grey = shown(edit, 190, 10);
        // At saturation 0 the pixel should be grey, so red and green agree within 4.
        assertEquals(Color.red(grey), Color.green(grey), 4);
        edit.saturationDone.performClick();
        edit.sharpButton.performClick();
        assertEquals(View.VISIBLE, edit.darkLayout.getVisibility());
        edit.darkSeek.setProgress(50);
        // Dark at 50 is expected to halve the grey pixel's red, within 3.
        assertEquals(Color.red(grey) / 2, Color.red(shown(edit, 190, 10)), 3);
        edit.darkDone.performClick();
        // After darkDone the halved value is in AppState.currentBitmap, not only in the preview.
        assertEquals(Color.red(grey) / 2, Color.red(AppState.currentBitmap.getPixel(190, 10)), 3);

        // A sticker from the strip is placed, dragged, removed with its cross; a second one stays.
        edit.stickerButton.performClick();
        idle(200);
        // Uses the fourth child of the sticker strip and taps 5 px inside its top-left.
        View item = edit.stickerList.getChildAt(3);
        tap(edit.stickerList, item.getLeft() + 5, 5, item.getLeft() + 5, 5);
        StickerView sticker = edit.currentSticker;
        // Gives 1 only when the sticker is in canvasFrame and stickers holds exactly one entry,
        // and -1 when it is not in the frame.
        assertEquals(1, edit.canvasFrame.indexOfChild(sticker) >= 0 ? edit.stickers.size() : -1);
        sticker.placeIfNeeded(); // as its first draw does
        float[] at = sticker.corners();
        // corners() holds x,y pairs, so entries 0,1 and 4,5 are opposite corners and their
        // midpoint is the centre.
        float cx = (at[0] + at[4]) / 2, cy = (at[1] + at[5]) / 2;
        tap(sticker, cx, cy, cx + 30, cy + 20);
        // A drag of (30, 20) should move the first corner's x by 30, with half a pixel of
        // tolerance.
        assertEquals(at[0] + 30, sticker.corners()[0], 0.5);
        // A tap on the first corner hits the cross, which removes the sticker from both the list
        // and the frame.
        tap(sticker, sticker.corners()[0], sticker.corners()[1], sticker.corners()[0], sticker.corners()[1]);
        assertTrue(edit.stickers.isEmpty());
        assertEquals(-1, edit.canvasFrame.indexOfChild(sticker));
        // A second sticker is placed and left in place for the save.
        tap(edit.stickerList, item.getLeft() + 5, 5, item.getLeft() + 5, 5);
        idle(100);

        edit.doneButton.performClick();
        returnResult(arrange, edit);
        // The captured square, greyed and darkened, is now the photo's file.
        Bitmap saved = BitmapFactory.decodeFile(red.getPath());
        // The saved file is expected to match saveLayout's size, the area captured on done.
        assertEquals(edit.saveLayout.getWidth(), saved.getWidth());
        assertEquals(edit.saveLayout.getHeight(), saved.getHeight());
        assertTrue(Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 6)) < 100);
    }

    @Test
    public void textDialogChecksAndPlacesTextAsASticker() throws Exception {
        File red = photo("DCIM/Trip", "r.jpg", Color.RED, 300, 200);
        ArrangeImageActivity arrange = arrange("Trip", red);
        EditImageActivity edit = openEditor(arrange, openCrop(arrange));
        edit.textButton.performClick();
        idle(200);
        EditImageActivity.TextDialog dialog = edit.textDialog;
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.colorpic).performClick();
        // Pressing the colour button with no text gives a toast instead of opening a wheel.
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.ed_done).performClick();
        // Done with empty input sets an error on the field.
        assertEquals("Please Enter Text", edit.textInput.getError().toString());
        edit.textInput.setText("Hello");
        dialog.findViewById(R.id.ed_done).performClick();
        idle(100);
        assertEquals("Hello", edit.textView.getText().toString());

        Typeface before = edit.textView.getTypeface();
        edit.fontSpinner.setSelection(3);
        idle(100);
        // Identity comparison: the fourth font should be a different Typeface object.
        assertFalse(before == edit.textView.getTypeface());
        edit.textSizeSeek.setProgress(40);
        // Size is in sp, so 40 becomes 40 times scaledDensity in pixels.
        assertEquals(40 * edit.getResources().getDisplayMetrics().scaledDensity, edit.textView.getTextSize(), 0.5);
        ((RadioButton) dialog.findViewById(R.id.rb_emboss)).setChecked(true);
        assertTrue(edit.textView.getPaint().getMaskFilter() instanceof EmbossMaskFilter);

        // Now that text exists, the same button opens the colour wheel dialog.
        int colour = pickColour(dialog.findViewById(R.id.colorpic), Color.YELLOW);
        assertEquals(colour, edit.textView.getCurrentTextColor());
        int back = pickColour(dialog.findViewById(R.id.text_back_color), Color.BLUE);
        assertEquals(back, ((ColorDrawable) edit.textView.getBackground()).getColor());

        View texture = edit.textureList.getChildAt(2);
        tap(edit.textureList, texture.getLeft() + 5, 5, texture.getLeft() + 5, 5);
        // Tapping a texture puts a BitmapShader on the text paint. The plain button replaces it
        // with another, non-bitmap shader.
        assertTrue(edit.textView.getPaint().getShader() instanceof BitmapShader);
        dialog.findViewById(R.id.btn).performClick();
        assertFalse(edit.textView.getPaint().getShader() instanceof BitmapShader);
        assertNotNull(edit.textView.getPaint().getShader());

        dialog.findViewById(R.id.dailog_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog is expected to add exactly one sticker holding a rendered bitmap of
        // the text.
        assertEquals(1, edit.stickers.size());
        assertNotNull(edit.currentSticker.bitmap);
    }
}
