package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * Seek bar listener that darkens the current bitmap by progress percent and shows the result in
 * the user image; the dark panel's done button keeps it.
 */
public class DarkSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public DarkSeekListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Must be non-null with a non-zero width and height, since createBitmap rejects a zero
        // size.
        Bitmap bmpOriginal = AppState.currentBitmap;
        // Progress 0 keeps the colours, 100 makes the image black; alpha is kept.
        float keep = 1.0f - progress / 100f;
        ColorMatrix colorMatrix = new ColorMatrix();
        // Example: progress 40 gives keep 0.6, so a channel of 200 becomes 120.
        colorMatrix.setScale(keep, keep, keep, 1.0f);
        // Always drawn from AppState.currentBitmap, so moving the bar back undoes the darkening.
        Bitmap bmpResult = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bmpResult);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvasResult.drawBitmap(bmpOriginal, 0, 0, paint);
        // A new bitmap on every change, whether or not fromUser is set; currentBitmap stays the
        // source until a done button copies this over.
        activity.adjustedBitmap = bmpResult;
        activity.userImage.setImageBitmap(activity.adjustedBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
