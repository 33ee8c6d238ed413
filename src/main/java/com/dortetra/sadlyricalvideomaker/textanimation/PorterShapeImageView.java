/*
 * Supplies the mask shape for a MaskedImageView through drawMask. The mask drawable comes from the
 * siShape layout attribute or from setDrawableCustom. drawMask stretches that drawable over the
 * full width and height. For a BitmapDrawable whose intrinsic size differs from the target, it
 * also computes a centre-fit matrix into the matrix field.
 */
package com.dortetra.sadlyricalvideomaker.textanimation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.shape.text.MaskedImageView;

import com.dortetra.sadlyricalvideomaker.R;

public class PorterShapeImageView extends MaskedImageView {

    public Matrix matrix;

    public Drawable customDrawable;

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs!=null)
        {
            TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView,0, 0);
            // The mask drawable stays null when the attribute is absent.
            customDrawable =typedArray.getDrawable(R.styleable.ShapeImageView_siShape);
            typedArray.recycle();
        }
        matrix = new Matrix();
    }

    @Override
    public void drawMask(Canvas canvas, Paint paint, int width, int height) {

        if (customDrawable!=null)
        {
            if(customDrawable instanceof BitmapDrawable) {
                int iw = customDrawable.getIntrinsicWidth();
                int ih = customDrawable.getIntrinsicHeight();
                if (iw > 0 && ih > 0&&(width!=iw||height!=ih)) {
                        customDrawable.setBounds(0, 0, iw, ih);
                        // The scale is the smaller of the two ratios, so the whole image fits.
                        // With a 200×100 target and a 50×50 image, the scale is 2, pdx = 50 and
                        // pdy = 0.
                        float scale=Math.min(width*1f/iw,height*1f/ih);
                    float pdx=(width-iw*scale)*0.5f;
                    float pdy=(height-ih*scale)*0.5f;
                    matrix.setScale(scale,scale);
                    // The offsets are rounded to the nearest whole pixel before they are applied.
                    matrix.postTranslate((int)(pdx+0.5f),(int)(pdy+0.5f));
                }
            }
            // The drawable is always stretched to the full mask area, whatever its aspect ratio.
            customDrawable.setBounds(0, 0, width, height);
            customDrawable.draw(canvas);
        }
    }

    public void setDrawableCustom(Drawable drawableCustom) {
        this.customDrawable = drawableCustom;
    }
}
