/*
 * Base image view that shows its drawable clipped to a shape painted by a subclass in drawMask.
 * onSizeChanged allocates a mask bitmap filled by drawMask plus a matching content bitmap; onDraw
 * renders the drawable through the image matrix into the content bitmap, cuts it with the mask and
 * copies the result to the screen. The dirty flag, set by invalidate and size changes, limits that
 * re-rendering to when something changed.
 */
package app.shape.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.dortetra.sadlyricalvideomaker.R;

public abstract class MaskedImageView extends BaseImageView
{
    public static final String TAG = MaskedImageView.class.getSimpleName();
    /**
     * DST_IN keeps the content already drawn only where the mask has alpha, scaling content alpha
     * by mask alpha; transparent mask pixels erase the content.
     */
    public static final PorterDuffXfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public Canvas maskCanvas;
    public Bitmap maskBitmap;
    public Paint maskPaint;

    public Canvas contentCanvas;
    public Bitmap contentBitmap;
    public Paint contentPaint;

    public boolean dirty = true;
    public boolean square = false;

    public MaskedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, 0, 0);

            square = a.getBoolean(R.styleable.ShapeImageView_siSquare, false);

            a.recycle();
        }

        // A FIT_CENTER scale type is replaced by CENTER_CROP so the image fills the whole mask
        // area instead of leaving empty bands.
        if (getScaleType() == ScaleType.FIT_CENTER)
            setScaleType(ScaleType.CENTER_CROP);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
    }

    public void setMask(Bitmap mask)
    {
        maskBitmap = mask;
        invalidate();
    }

    public void setSquare(boolean square)
    {
        this.square = square;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        boolean sizeChanged = w != oldw || h != oldh;
        boolean validSize = w > 0 && h > 0;

        // Bitmaps are rebuilt only for a positive size, and only the first time or when width or
        // height changed, so a zero-sized layout pass allocates nothing.
        if (validSize && (maskCanvas == null || sizeChanged))
        {
            maskCanvas = new Canvas();
            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(maskBitmap);
            maskPaint.reset();
            drawMask(maskCanvas, maskPaint, w, h);

            contentCanvas = new Canvas();
            contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            contentCanvas.setBitmap(contentBitmap);
            contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dirty = true;
        }
    }

    public abstract void drawMask(Canvas canvas, Paint paint, int w, int h);

    @Override
    public void invalidate()
    {
        dirty = true;
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (!isInEditMode())
        {
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            try
            {
                if (dirty)
                {
                    Drawable drawable = getDrawable();
                    if (drawable != null)
                    {
                        // Cleared only when a drawable exists; with no drawable the view stays
                        // dirty and nothing is drawn.
                        dirty = false;
                        Matrix matrix = getImageMatrix();

                        if (matrix == null)
                        {
                            drawable.draw(contentCanvas);
                        }
                        else
                        {
                            // The save count is captured so the image matrix is undone afterwards
                            // and does not pile up on the reused content canvas across redraws.
                            int sc = contentCanvas.getSaveCount();
                            contentCanvas.save();
                            contentCanvas.concat(matrix);
                            drawable.draw(contentCanvas);
                            contentCanvas.restoreToCount(sc);
                        }

                        contentPaint.reset();
                        contentPaint.setFilterBitmap(false);
                        contentPaint.setXfermode(maskXfermode);
                        contentCanvas.drawBitmap(maskBitmap, 0, 0, contentPaint);
                    }
                }

                if (!dirty)
                {
                    contentPaint.setXfermode(null);
                    canvas.drawBitmap(contentBitmap, 0, 0, contentPaint);
                }
            }
            catch (Exception ex)
            {
                // Errors, such as drawing before onSizeChanged created the content canvas, are
                // logged rather than thrown, and the finally block still restores the layer.
                Log.e(TAG, "Exception occured while drawing " + getId(), ex);
            }
            finally
            {
                canvas.restoreToCount(saveCount);
            }
        }
        else
        {
            // In the layout editor no offscreen work is done and the plain image view drawing is
            // used.
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (square)
        {
            // Square mode takes the smaller side, so a 300 x 200 measurement becomes 200 x 200.
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }
}
