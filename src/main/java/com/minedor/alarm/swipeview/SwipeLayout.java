package com.minedor.alarm.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import unnamed.TaskRunnable;

/**
 * A row whose content can be dragged sideways to reveal the action views lying under it. The last
 * child is the content; every other child is an action view, on the right side when its
 * layout_gravity is right/end and on the left side otherwise. A right swipe (finger moving right)
 * moves the content right and reveals the left actions; a left swipe reveals the right ones. A
 * release past half of the actions' width, or a fling, opens the row; anything else closes it.
 */
public class SwipeLayout extends FrameLayout {

    /** The drag state a settled layout returns to. */
    public static final int defaultMode = ViewDragHelper.STATE_IDLE;

    public ViewDragHelper dragHelper;
    /** True while the content is moved away from its resting place. */
    public boolean swiped;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private int offset;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled && offset != 0) {
            close();
        }
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        if (!enabled && offset > 0) {
            close();
        }
    }

    /** How far the content is moved, in pixels: positive to the right, 0 when closed. */
    public int getOffset() {
        return offset;
    }

    /** Slides the content back over the actions. */
    public void close() {
        View content = getContent();
        if (content != null && dragHelper.smoothSlideViewTo(content, getPaddingLeft(), content.getTop())) {
            ViewCompat.postOnAnimation(this, new TaskRunnable(this, this, false, false));
        }
    }

    private View getContent() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    /** Width of the widest action view on one side; actions that are GONE do not count. */
    private int actionsWidth(boolean rightSide) {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int gravity = GravityCompat.getAbsoluteGravity(((FrameLayout.LayoutParams) child.getLayoutParams()).gravity,
                    ViewCompat.getLayoutDirection(this));
            boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
            if (right == rightSide) {
                width = Math.max(width, child.getWidth());
            }
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout pass puts the content back at rest; an open row stays open.
        View content = getContent();
        if (content != null && offset != 0) {
            content.offsetLeftAndRight(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled && child == getContent();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return swipeEnabled ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int rest = getPaddingLeft();
            int min = rest - actionsWidth(true);
            int max = rest + (rightSwipeEnabled ? actionsWidth(false) : 0);
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            offset = left - getPaddingLeft();
            swiped = offset != 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int rest = getPaddingLeft();
            int target = rest;
            float minFling = dragHelper.getMinVelocity();
            if (offset < 0) {
                int width = actionsWidth(true);
                if (xvel < -minFling || (xvel <= minFling && -offset > width / 2)) {
                    target = rest - width;
                }
            } else if (offset > 0) {
                int width = actionsWidth(false);
                if (xvel > minFling || (xvel >= -minFling && offset > width / 2)) {
                    target = rest + width;
                }
            }
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postOnAnimation(SwipeLayout.this, new TaskRunnable(SwipeLayout.this, SwipeLayout.this, false, false));
            }
        }
    }
}
