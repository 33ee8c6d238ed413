/*
 * Redraws the edited photo whenever the saturation slider moves, drawing AppState.currentBitmap
 * through a saturation colour matrix into a new ARGB_8888 bitmap that becomes the activity's
 * adjustedBitmap and is shown in its image view. It starts from the unadjusted source, not from
 * adjustedBitmap.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;
import state.AppState;

public class SaturationListener implements SeekBar.OnSeekBarChangeListener
{
    public final EditImageActivity activity;

    public SaturationListener(EditImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        Bitmap bmpOriginal = AppState.currentBitmap;
        Bitmap bmpResult = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bmpResult);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Progress is read as a percentage: 100 gives 1.0 with colours unchanged, 0 gives
        // grayscale and 150 gives 1.5, more saturated.
        colorMatrix.setSaturation(1.0f * progress / 100);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvasResult.drawBitmap(bmpOriginal, 0, 0, paint);
        activity.adjustedBitmap = bmpResult;
        activity.userImage.setImageBitmap(activity.adjustedBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

}
