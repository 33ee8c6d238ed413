/*
 * Provides a freehand drawing surface. Touch events build a Path, smoothed with quadratic curves,
 * that onDraw shows live over an off-screen bitmap. When the finger lifts, the stroke is painted
 * into that bitmap and the path is cleared. The bitmap is created in onSizeChanged, which must run
 * before onDraw or a stroke can finish. getBitmap returns a copy of the view as it currently
 * renders.
 */
package com.dortetra.sadlyricalvideomaker.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {

    /**
     * Static, so all DrawingView instances share one stroke paint. Each constructor call replaces
     * it, and setPathColor changes it for every instance.
     */
    public static Paint pathPaint;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    public Path path = new Path();
    public float lastX;
    public float lastY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 4 px on both axes are ignored, which leaves out jitter and keeps the
                // path short.
                if (dx >= 4 || dy >= 4) {
                    // The curve uses the previous point as its control point and ends at the
                    // midpoint. With last (0,0) and now (10,6), it curves to (5,3).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(lastX, lastY);
                // Committing the stroke and then resetting the path keeps onDraw from drawing the
                // same stroke twice.
                bitmapCanvas.drawPath(path, pathPaint);
                path.reset();
                break;
            default:
                // Other actions are still consumed but return without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setColor(Color.BLACK);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(10f);
    }

    public Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        // The drawing cache is copied before caching is turned off, so the returned bitmap does
        // not depend on the cache.
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, pathPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A new blank bitmap replaces the old one, so strokes drawn before a resize are lost.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    public void setPathColor(int color) {
        pathPaint.setColor(color);
    }
}
