/*
 * Builds one child view per adapter item whenever the data or the adapter changes, measures the
 * children in onLayout and places them side by side, shifted left by scrollOffset. Drags move
 * scrollOffset through scrollTo, flings run a Scroller that computeScroll advances frame by frame,
 * and a tap is matched to a child by its hit rectangle. scrollOffset is kept between 0 and
 * maxScroll(), which depends on contentWidth from the last layout.
 */
package com.dortetra.sadlyricalvideomaker.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Adapter view that lays its items out in one row, scrolls sideways with a drag or fling and
 * reports a tap on an item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /**
     * How far the row is scrolled, in pixels from its left edge.
     */
    public int scrollOffset;
    public int contentWidth;
    public final Scroller scroller;
    public final GestureDetector gestureDetector;
    /**
     * Starts true so the first layout creates the children; it is cleared once they are rebuilt.
     */
    public boolean dataChanged = true;

    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only flags the change; the children are rebuilt in the next onLayout.
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch holds the row still; returning true makes
                // dispatchTouchEvent claim the down event, so the rest of the gesture reaches this
                // view.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last x minus the new x, so moving the finger 10 px left gives
                // 10 and raises the offset by 10, moving the items along with the finger.
                scrollTo(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward fling has a negative velocityX, so it is negated to raise the offset;
                // the fling is bounded to 0..maxScroll().
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child index i is the adapter position, since onLayout adds one child per
                        // item in adapter order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter starts scrolled to its left edge.
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // getLeft() is relative to the scrolled row, so adding scrollOffset gives the item's
            // content x. At offset 100, a child at left 50 sits at 150, and scrolling there puts
            // it at the left edge, clamped to maxScroll().
            scrollTo(getChildAt(position).getLeft() + scrollOffset);
        }
    }

    public int maxScroll() {
        // For 900 px of items in a 400 px view the limit is 500; items narrower than the view give
        // 0, so they cannot scroll.
        return Math.max(0, contentWidth - getWidth());
    }

    /**
     * Scrolls so the row starts offset pixels to the left, kept inside the content.
     */
    public void scrollTo(int offset) {
        scrollOffset = Math.max(0, Math.min(offset, maxScroll()));
        positionChildren();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            // Items are few (stickers, textures), so every item gets a child view.
            removeAllViewsInLayout();
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    View child = adapter.getView(i, null, this);
                    LayoutParams params = child.getLayoutParams();
                    if (params == null) {
                        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    }
                    // Adding during layout without requesting another layout keeps this pass from
                    // scheduling itself again.
                    addViewInLayout(child, -1, params, true);
                }
            }
            dataChanged = false;
        }
        int height = bottom - top;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items take their own width; rows inflated without a parent have none set.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            LayoutParams params = child.getLayoutParams();
            if (params != null && params.width > 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            }
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            contentWidth += child.getMeasuredWidth();
        }
        // The offset is clamped again because contentWidth or the view width may have shrunk since
        // it was set.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        positionChildren();
    }

    public void positionChildren() {
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; as long as the fling runs, its x is applied and another frame is
        // requested.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The row handles every touch itself: drags scroll it and taps pick an item.
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }
}
