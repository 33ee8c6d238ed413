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
 * Seek bar listener that redraws the current bitmap through a color matrix and shows the result in
 * the user image.
 */
public class BrightnessListener implements SeekBar.OnSeekBarChangeListener
{
    public final EditImageActivity activity;

    public BrightnessListener(EditImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2)
    {
        // Centers the seek bar on zero, so progress 200 gives an offset of 0 and progress 150
        // gives -50.
        activity.textRotation = progress - 200;

        Bitmap bmpOriginal = AppState.currentBitmap;
        float brightness = activity.textScale;
        float value = activity.textRotation;
        activity.getClass();
        float contrast = 0.0f;
        // Scales each of R, G and B by textScale and adds the offset to them; alpha passes through
        // unchanged.
        float array[] = new float[] {
                brightness, 0, 0, 0, value,
                0, brightness, 0, 0, value,
                0, 0, brightness, 0, value,
                0, 0, 0, 1, contrast
        };
        ColorMatrix colorMatrix = new ColorMatrix(array);
        // Always filters AppState.currentBitmap, never the previous result, so repeated changes do
        // not build up.
        Bitmap bmpResult = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        Canvas canvasResult = new Canvas(bmpResult);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvasResult.drawBitmap(bmpOriginal, 0, 0, paint);

        activity.originalBitmap = bmpResult;
        activity.userImage.setImageBitmap(activity.originalBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0)
    {
    }
}
