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
 * Seek bar listener that redraws the current bitmap with a saturation taken from the progress
 * value.
 */
public class SaturationListener implements SeekBar.OnSeekBarChangeListener
{
    public final EditImageActivity activity;

    public SaturationListener(EditImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2)
    {
        Bitmap bmpOriginal = AppState.currentBitmap;
        activity.getClass();
        // Always draws from AppState.currentBitmap into a new ARGB_8888 bitmap, so earlier results
        // are never filtered again.
        Bitmap bmpResult = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bmpResult);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Progress 100 keeps the original saturation, 0 gives grayscale and 200 doubles it.
        colorMatrix.setSaturation(1.0f * progress / 100);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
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
