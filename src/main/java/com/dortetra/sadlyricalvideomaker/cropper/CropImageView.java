/*
 * Fits the bitmap into imageRect, centred and keeping its aspect ratio, and lays the crop window
 * cropRect over it in view coordinates. Loading an image, changing the ratio rule or resizing the
 * view clears cropRectSet, so updateImageRect resets the window. A down touch picks a corner or
 * the whole window through findTarget, and later moves go to moveCorner or moveWindow, which keep
 * the window inside imageRect. getCroppedImage maps the window back to bitmap pixels at the scale
 * the image is drawn at.
 */
package com.dortetra.sadlyricalvideomaker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Shows an image fitted in the view with a crop window over it. The window is moved by dragging
 * inside it and resized by dragging a corner; with a fixed aspect ratio it stays square.
 */
public class CropImageView extends View {
    /**
     * Corners this close to a touch, in dp, are grabbed for resizing.
     */
    public static final float HANDLE_DP = 24f;
    /**
     * The crop window never gets smaller than this, in dp.
     */
    public static final float MIN_SIZE_DP = 40f;

    public Bitmap bitmap;
    public boolean fixedAspectRatio;
    /**
     * Where the bitmap is drawn in the view.
     */
    public final RectF imageRect = new RectF();
    /**
     * The crop window, in view coordinates, always inside imageRect.
     */
    public final RectF cropRect = new RectF();
    /**
     * False means the next updateImageRect replaces cropRect with the default window;
     * updateImageRect sets it to true once it has.
     */
    public boolean cropRectSet;

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint shadePaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * What the current touch drags: -1 nothing, 0..3 a corner (left-top, right-top, right-bottom,
     * left-bottom), 4 the whole window.
     */
    public int dragMode = -1;
    /**
     * The previous touch point; moving the whole window uses the difference from it.
     */
    public float lastX;
    public float lastY;
    public final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * Decodes the image behind the uri off the main thread and shows it once ready.
     */
    public void setImageUriAsync(final Uri uri) {
        if (uri == null) {
            return;
        }
        // Created on the main looper so the decoded bitmap is handed to the view on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try {
                    // file uris are decoded from their path; other schemes go through the content
                    // resolver.
                    if ("file".equals(uri.getScheme())) {
                        decoded = BitmapFactory.decodeFile(uri.getPath());
                    } else {
                        InputStream in = getContext().getContentResolver().openInputStream(uri);
                        decoded = BitmapFactory.decodeStream(in);
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    // On failure decoded stays null, and setImageBitmap(null) leaves the view
                    // drawing nothing and ignoring touches.
                    e.printStackTrace();
                }
                final Bitmap result = decoded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(result);
                    }
                });
            }
        }).start();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRectSet = false;
        updateImageRect();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        cropRectSet = false;
        updateImageRect();
        invalidate();
    }

    /**
     * The part of the bitmap under the crop window, at the bitmap's own resolution; null while no
     * image is loaded.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Before layout, or before a window exists, the whole bitmap object itself is returned.
        if (imageRect.width() <= 0 || imageRect.height() <= 0 || !cropRectSet) {
            return bitmap;
        }
        // One factor serves both axes because imageRect keeps the bitmap's aspect ratio. A 2000 px
        // wide bitmap drawn 500 px wide gives 4, so a window edge 10 px right of the image edge
        // maps to pixel 40.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.round((cropRect.left - imageRect.left) * scale);
        int top = Math.round((cropRect.top - imageRect.top) * scale);
        int width = Math.round(cropRect.width() * scale);
        int height = Math.round(cropRect.height() * scale);
        // Rounding can land a pixel past the bitmap; these clamps keep left and top inside it, and
        // width and height at least 1 and within what remains, as createBitmap requires.
        left = Math.max(0, Math.min(left, bitmap.getWidth() - 1));
        top = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
        width = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        height = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A new size moves imageRect, so the window is reset to match it.
        cropRectSet = false;
        updateImageRect();
    }

    /**
     * Fits the bitmap inside the view and starts the crop window over the whole image (the
     * largest centred square when the ratio is fixed).
     */
    public void updateImageRect() {
        // There is nothing to fit until both an image and a size exist; whichever of
        // setImageBitmap and onSizeChanged comes last completes the fit.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole image fit. A 2000×1000 bitmap in a 1000×800 view gives
        // min(0.5, 0.8) = 0.5, so it is drawn 1000×500 starting at y 150.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (!cropRectSet) {
            cropRect.set(imageRect);
            if (fixedAspectRatio) {
                // The side is the image's shorter side, so in the example above the window is a
                // 500 px square centred on the image.
                float side = Math.min(w, h);
                cropRect.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                        imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
            }
            cropRectSet = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Shades the image outside the window.
        Path shade = new Path();
        // With even-odd fill, the area inside both rectangles is left out, so only the image
        // around the window gets shaded.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, borderPaint);
        float r = 6 * density;
        canvas.drawCircle(cropRect.left, cropRect.top, r, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, handlePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, handlePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = findTarget(x, y);
                lastX = x;
                lastY = y;
                // A down outside the window and its corners returns false, so the rest of that
                // gesture is not sent here.
                return dragMode != -1;
            case MotionEvent.ACTION_MOVE:
                // The whole window moves by the step since the last event, while a corner follows
                // the finger's absolute position.
                if (dragMode == 4) {
                    moveWindow(x - lastX, y - lastY);
                } else if (dragMode >= 0) {
                    moveCorner(dragMode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -1;
                return true;
            default:
                return true;
        }
    }

    public int findTarget(float x, float y) {
        float reach = HANDLE_DP * density;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        // Corners are tried before the interior and in order 0 to 3, and each reaches HANDLE_DP
        // past the window edge; on a small window the first corner in reach wins.
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? 4 : -1;
    }

    public void moveWindow(float dx, float dy) {
        // The step is clamped so no edge leaves imageRect: with the window 10 px from the image's
        // left edge, a step of -30 becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Drags one corner to (x, y) while the opposite corner stays put.
     */
    public void moveCorner(int corner, float x, float y) {
        float min = MIN_SIZE_DP * density;
        // The anchor is the opposite corner: dragging corner 0, the left-top, keeps the
        // right-bottom corner fixed.
        float anchorX = (corner == 0 || corner == 3) ? cropRect.right : cropRect.left;
        float anchorY = (corner == 0 || corner == 1) ? cropRect.bottom : cropRect.top;
        // The finger is clamped into the image first, so the size is measured from a point inside
        // it.
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // Each side is at least MIN_SIZE_DP, even when the finger crosses past the anchor.
        float w = Math.max(min, Math.abs(x - anchorX));
        float h = Math.max(min, Math.abs(y - anchorY));
        // The signs point from the anchor toward the dragged corner, so the window always extends
        // on that corner's side of the anchor.
        float signX = (corner == 0 || corner == 3) ? -1 : 1;
        float signY = (corner == 0 || corner == 1) ? -1 : 1;
        if (fixedAspectRatio) {
            // The square takes the longer side, then shrinks to the room between the anchor and
            // the image edges on the dragged side. With the anchor at x 400 and the image's left
            // edge at 100, dragging a left corner allows at most 300.
            float side = Math.max(w, h);
            float roomX = signX < 0 ? anchorX - imageRect.left : imageRect.right - anchorX;
            float roomY = signY < 0 ? anchorY - imageRect.top : imageRect.bottom - anchorY;
            side = Math.min(side, Math.min(roomX, roomY));
            w = side;
            h = side;
        }
        float otherX = anchorX + signX * w;
        float otherY = anchorY + signY * h;
        cropRect.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY), Math.max(anchorX, otherX), Math.max(anchorY, otherY));
        // Trims any part that the minimum size pushed past the image, so the window stays inside
        // imageRect.
        cropRect.intersect(imageRect);
    }
}
