/*
 * Recomputes the edited photo whenever the brightness slider moves: it turns the slider position
 * into an offset, builds a colour matrix from that offset and the activity's colorScale, draws
 * AppState.currentBitmap through it into a new bitmap and shows the result in the activity's image
 * view. The listener only reads the source bitmap, so each change starts again from the same image
 * rather than from the last result.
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

public class BrightnessListener implements SeekBar.OnSeekBarChangeListener
{
    public final EditImageActivity activity;

    public BrightnessListener(EditImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The slider value is centred on 200, so progress 200 gives offset 0 and progress 250 adds
        // 50 to each colour channel, out of 255.
        activity.brightnessOffset = progress - 200;

        Bitmap bmpOriginal = AppState.currentBitmap;
        float scale = activity.colorScale;
        float offset = activity.brightnessOffset;
        float alphaOffset = 0.0f;
        // Scales each of R, G and B by colorScale and adds the offset to them; alpha passes through
        // unchanged.
        float array[] = new float[] {
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, alphaOffset
        };
        ColorMatrix colorMatrix = new ColorMatrix(array);
        Bitmap bmpResult = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        Canvas canvasResult = new Canvas(bmpResult);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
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
