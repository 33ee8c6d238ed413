/*
 * Draws one sticker bitmap through a Matrix and turns touches into changes of that matrix. The
 * matrix is first set by placeIfNeeded, which both onDraw and onTouchEvent call before using it. A
 * press on a handle (in edit mode) or on the bitmap sets mode and the start values, and later move
 * events read them to translate, or to scale and rotate about the centre. Removal, raising and
 * selection are reported through OperationListener; what happens next is left to the listener.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo: a bitmap that fills no more than its own area of a full-size view.
 * In edit mode it shows a border and three handles: delete (top left), raise to front (top right)
 * and rotate/scale (bottom right); the body is dragged to move it. Touches outside the bitmap are
 * left to the views below.
 */
public class StickerView extends View {

    /**
     * Told about the sticker's own actions, so the screen can keep its sticker list in step.
     */
    public interface OperationListener {
        void onRaise(StickerView stickerView);

        /**
         * Carries no sticker, so the listener has to know which one is being removed.
         */
        void onRemove();

        void onSelect(StickerView stickerView);
    }

    /**
     * Which gesture the current press started; set on ACTION_DOWN and reset on up or cancel.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_ROTATE_SCALE = 2;

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    /**
     * Cleared by setBitmap so a new bitmap is centred again on the next draw or touch.
     */
    public boolean placed;
    public boolean inEdit;
    public OperationListener operationListener;

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp; handles are drawn with this radius and hit-tested at 1.5 times it.
     */
    public final float handleRadius;

    public int mode = MODE_NONE;
    public float lastX;
    public float lastY;
    /**
     * Distance and angle from the centre to the press, with the matrix at that moment, so each
     * move is measured from the start of the gesture rather than from the previous event.
     */
    public float startDistance;
    public float startAngle;
    public final Matrix startMatrix = new Matrix();

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows the bitmap; null shows nothing and lets every touch through.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Placement waits until the view has a size, which may not be known yet.
        placed = false;
        invalidate();
    }

    public void setImageResource(int resId) {
        Bitmap decoded = BitmapFactory.decodeResource(getResources(), resId);
        if (decoded == null) {
            // Drawables that are not bitmaps are drawn into one.
            Drawable drawable = getResources().getDrawable(resId);
            // Drawables without an intrinsic size report -1, and a bitmap needs at least 1×1.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            decoded = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(decoded));
        }
        setBitmap(decoded);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Centres the bitmap, its longer side half the view's width, the first time there is room.
     */
    public void placeIfNeeded() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 200×100 bitmap in a 1080×1920 view gets scale 540/200 = 2.7, so it is 540×270
        // and is moved by (270, 825), centring it.
        float scale = (getWidth() / 2f) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * The bitmap's four corners in view coordinates: left-top, right-top, right-bottom,
     * left-bottom.
     */
    public float[] corners() {
        // Needs a non-null bitmap; onDraw and onTouchEvent check that first.
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF center() {
        float[] pts = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        placeIfNeeded();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // Wraps the last corner back to the first, closing the border.
            int j = (i + 1) % 4;
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint);
        }
        float r = handleRadius;
        // Half-length of the marks inside each handle.
        float m = r * 0.45f;
        // Delete: a red handle with a cross.
        handlePaint.setColor(0xFFE53935);
        canvas.drawCircle(c[0], c[1], r, handlePaint);
        canvas.drawLine(c[0] - m, c[1] - m, c[0] + m, c[1] + m, markPaint);
        canvas.drawLine(c[0] - m, c[1] + m, c[0] + m, c[1] - m, markPaint);
        // Raise: a blue handle with an upward arrow.
        handlePaint.setColor(0xFF1E88E5);
        canvas.drawCircle(c[2], c[3], r, handlePaint);
        canvas.drawLine(c[2], c[3] + m, c[2], c[3] - m, markPaint);
        canvas.drawLine(c[2] - m, c[3], c[2], c[3] - m, markPaint);
        canvas.drawLine(c[2] + m, c[3], c[2], c[3] - m, markPaint);
        // Rotate and scale: a green handle with a diagonal arrow.
        handlePaint.setColor(0xFF43A047);
        canvas.drawCircle(c[4], c[5], r, handlePaint);
        canvas.drawLine(c[4] - m, c[5] - m, c[4] + m, c[5] + m, markPaint);
        canvas.drawLine(c[4] + m, c[5], c[4] + m, c[5] + m, markPaint);
        canvas.drawLine(c[4], c[5] + m, c[4] + m, c[5] + m, markPaint);
    }

    public boolean near(float x, float y, float px, float py) {
        float dx = x - px;
        float dy = y - py;
        // 2.25 is 1.5 squared, so a press counts within 1.5 handle radii; at density 2 that is 36
        // px.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f;
    }

    /**
     * Whether the point lies on the bitmap, however it is turned.
     */
    public boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; nothing is then counted as on the bitmap.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(pts[0], pts[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        placeIfNeeded();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Handles are checked before the bitmap because they lie on its corners and stick
                // out past it; delete wins over raise, and raise over rotate, when they overlap.
                float[] c = corners();
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onRemove();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[2], c[3])) {
                    mode = MODE_NONE;
                    // Moves this view to the top of its parent's child order, so it draws over and
                    // gets touches before the other stickers.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onRaise(this);
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = MODE_ROTATE_SCALE;
                    PointF mid = center();
                    startDistance = (float) Math.hypot(x - mid.x, y - mid.y);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - mid.y, x - mid.x));
                    startMatrix.set(matrix);
                    return true;
                }
                // Returning false on ACTION_DOWN means this view gets no later events of that
                // gesture.
                if (!onBitmap(x, y)) {
                    // Not on this sticker: the touch goes on to the views below.
                    return false;
                }
                // A press on a sticker that is not in edit selects it and also starts a drag in
                // the same gesture.
                if (!inEdit && operationListener != null) {
                    operationListener.onSelect(this);
                }
                mode = MODE_MOVE;
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Moves by the change since the last event, then makes that event the new
                    // reference.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_ROTATE_SCALE) {
                    // Scaling and turning about the centre leave it fixed, so it is the same point
                    // as at the press.
                    PointF mid = center();
                    float distance = (float) Math.hypot(x - mid.x, y - mid.y);
                    float angle = (float) Math.toDegrees(Math.atan2(y - mid.y, x - mid.x));
                    // Skipped near the centre, where a small finger movement would cause a large
                    // jump in scale or angle.
                    if (startDistance > 0 && distance > handleRadius) {
                        // Rebuilt from the start matrix each time, so the changes do not pile up;
                        // e.g. a press at distance 100 and 45°, now at 150 and 90°, gives scale
                        // 1.5 and a 45° turn.
                        matrix.set(startMatrix);
                        float scale = distance / startDistance;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                        matrix.postRotate(angle - startAngle, mid.x, mid.y);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
    }
}
