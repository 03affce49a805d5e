/*
 * Keeps one integer scroll offset as the wheel's whole state: the item nearest offset / itemHeight
 * is the selection, wrapped with floorMod when cyclic and clamped otherwise. Drags change the
 * offset directly. Flings and code-driven moves hand it to an OverScroller that computeScroll
 * reads each frame. settle then snaps to a whole item, goes idle and reports that item once
 * through notifySelection. Setters that change the data or the row height first read the current
 * position and rebuild the offset from it, so the same item stays centred.
 */
package com.minedor.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnWheelItemSelectedListener;

/**
 * A vertical wheel of text items. The centre row is the selection and is drawn in its own colour
 * and typeface; the wheel can be dragged, flung and scrolled from code, and can wrap around
 * (cyclic, the default). The item listener hears about selections the user or selectPosition
 * makes; setSelectedItemPosition selects silently.
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /** Follows the wheel's movement: each settled selection and each change of scroll state. */
    public interface OnWheelChangeListener {
        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch of a gesture and recycled when the gesture ends or is cancelled.
     */
    private VelocityTracker velocityTracker;

    private List data = new ArrayList();
    private int visibleItemCount = 5;
    private boolean cyclic = true;
    private int itemTextSize;
    private int itemSpace;
    private int itemTextColor = 0xFF9E9E9E;
    private int selectedItemTextColor = Color.BLACK;
    private Typeface typeface;
    private Typeface selectedItemTypeface;

    /**
     * Text line height plus itemSpace, never below 1, recomputed whenever text size, spacing or
     * typeface change.
     */
    private int itemHeight;
    /** Scroll distance in pixels; item i is centred at offset i * itemHeight. */
    private int offset;
    /**
     * lastY is the previous touch y, for drag deltas; downY is where the gesture began, for the
     * touch slop test.
     */
    private int lastY;
    private int downY;
    private boolean dragging;
    /**
     * Set when the next settle should report the selection; cleared once it does, or by
     * setSelectedItemPosition.
     */
    private boolean notifyOnSettle;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Last position reported to the listeners; starting at -1 lets even item 0 be reported the
     * first time it settles.
     */
    private int notifiedPosition = -1;

    private OnWheelItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        computeItemHeight();
    }

    public void setData(List data) {
        // Read under the old data, so the same index stays selected, clamped to the new last
        // index.
        int position = getCurrentItemPosition();
        this.data = data == null ? new ArrayList() : data;
        scroller.forceFinished(true);
        setOffsetForPosition(position);
        requestLayout();
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // Only the measured height depends on this; at least one row is kept.
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        int position = getCurrentItemPosition();
        this.cyclic = cyclic;
        // Rebuilding the offset folds a far-wrapped cyclic offset back into 0 to count - 1 rows,
        // which a non-cyclic wheel needs.
        setOffsetForPosition(position);
        invalidate();
    }

    /** Text size of the items in pixels. */
    public void setItemTextSize(int size) {
        int position = getCurrentItemPosition();
        itemTextSize = size;
        computeItemHeight();
        setOffsetForPosition(position);
        requestLayout();
        invalidate();
    }

    /** Space in pixels between two items. */
    public void setPadding(int space) {
        int position = getCurrentItemPosition();
        itemSpace = space;
        computeItemHeight();
        setOffsetForPosition(position);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        int position = getCurrentItemPosition();
        computeItemHeight();
        setOffsetForPosition(position);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTypeface(Typeface typeface) {
        selectedItemTypeface = typeface;
        invalidate();
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    /** Selects the item at once, without telling the listeners. */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        notifyOnSettle = false;
        setOffsetForPosition(position);
        // Recording the position means a later settle on this item stays silent too.
        notifiedPosition = getCurrentItemPosition();
        invalidate();
    }

    public int getCurrentItemPosition() {
        int count = data.size();
        if (count == 0 || itemHeight == 0) {
            return 0;
        }
        // Example: itemHeight 50 and offset -120 give round(-2.4) = -2, which a 10-item cyclic
        // wheel maps to 8 and a non-cyclic one pins to 0.
        int index = Math.round((float) offset / itemHeight);
        return cyclic ? floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    /** As selectPosition (TransferTimeClickListener's quick shifts). */
    public void scrollTo(int position) {
        selectPosition(position);
    }

    /** As selectPosition (TransferTimeHolder's quick shifts). */
    public void scrollToItemPosition(int position) {
        selectPosition(position);
    }

    /**
     * Scrolls smoothly to the item and tells the listeners when it settles. On a cyclic wheel a
     * position one past the end (or before the start) moves on by one step and wraps.
     */
    public void selectPosition(int position) {
        int count = data.size();
        if (count == 0) {
            return;
        }
        if (!cyclic) {
            position = Math.max(0, Math.min(count - 1, position));
        }
        // A cyclic target is taken relative to the unwrapped index, so the wheel moves by the
        // difference in positions: raw index 12 (position 2) asked for 5 scrolls to raw index 15.
        int current = Math.round((float) offset / itemHeight);
        int target = cyclic ? current + (position - getCurrentItemPosition()) : position;
        scroller.forceFinished(true);
        notifyOnSettle = true;
        // Runs 300 ms from the current offset to the target; computeScroll drives the frames and
        // its final settle reports the item.
        scroller.startScroll(0, offset, 0, target * itemHeight - offset, 300);
        setScrollState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    private void setOffsetForPosition(int position) {
        int count = data.size();
        if (count == 0) {
            offset = 0;
            return;
        }
        // Positions outside the data are clamped, not wrapped, in both modes.
        offset = Math.max(0, Math.min(count - 1, position)) * itemHeight;
    }

    private void computeItemHeight() {
        paint.setTextSize(itemTextSize);
        paint.setTypeface(typeface);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Example: ascent -42, descent 11 and 24 px spacing give 77 px rows.
        itemHeight = Math.max(1, metrics.descent - metrics.ascent + itemSpace);
    }

    private static int floorMod(int value, int count) {
        int result = value % count;
        // Java's % keeps the sign of the dividend, so -3 % 10 is -3 and is shifted to 7.
        return result < 0 ? result + count : result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        float maxWidth = 0;
        for (Object item : data) {
            // Widths are taken in the selected typeface when one is set, since the centre row is
            // drawn with it.
            paint.setTypeface(selectedItemTypeface != null ? selectedItemTypeface : typeface);
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        }
        // Widest text plus itemSpace on each side plus padding; with no data only the spacing and
        // padding are left.
        int width = (int) Math.ceil(maxWidth) + itemSpace * 2 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = data.size();
        if (count == 0) {
            return;
        }
        paint.setTextSize(itemTextSize);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Rows needed to cover half the height, plus one for a partly visible row.
        int half = getHeight() / itemHeight / 2 + 1;
        int first = (int) Math.floor((float) offset / itemHeight);
        // The extra row past first + half covers the row entering at the bottom while the offset
        // sits between two items.
        for (int index = first - half; index <= first + half + 1; index++) {
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            float distance = index * itemHeight - offset;
            float y = centerY + distance;
            // Rows more than a row's height outside the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Object item = data.get(cyclic ? floorMod(index, count) : index);
            // Rows lie a full row apart, so at most one can be within half a row of the centre and
            // get the selected look.
            boolean selected = Math.abs(distance) < itemHeight / 2f;
            if (selected) {
                paint.setColor(selectedItemTextColor);
                paint.setTypeface(selectedItemTypeface != null ? selectedItemTypeface : typeface);
            } else {
                paint.setColor(itemTextColor);
                paint.setTypeface(typeface);
                // Rows fade towards the edges of the wheel.
                float fade = 1f - Math.min(1f, Math.abs(distance) / (centerY + itemHeight / 2f));
                // With centerY 125 and 50 px rows the divisor is 150, so a row 100 px away keeps
                // about a third of the colour's alpha; no row drops below 15%.
                paint.setAlpha((int) (Color.alpha(itemTextColor) * Math.max(0.15f, fade)));
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres the glyphs vertically on the row's y.
            float baseline = y - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(String.valueOf(item), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling or snap at its current offset.
                scroller.forceFinished(true);
                downY = y;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is not a drag, so jitter during a tap leaves the
                // wheel still.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // Moving the finger down lowers the offset, so the items follow the finger; a
                    // non-cyclic wheel stops at its first and last items.
                    offset = clampOffset(offset - (y - lastY));
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    notifyOnSettle = true;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                        int max = cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight;
                        // Velocity is negated because the offset grows opposite to the finger.
                        // Cyclic bounds are half the int range, and non-cyclic ones end at the
                        // last item.
                        scroller.fling(0, offset, 0, -velocity, 0, 0, min, max);
                        setScrollState(SCROLL_STATE_SCROLLING);
                        postInvalidateOnAnimation();
                    } else {
                        // A slow release snaps to the nearest item.
                        settle();
                    }
                } else {
                    // A tap above or below the centre moves one item that way.
                    performClick();
                    float centerY = getHeight() / 2f;
                    // Example: 50 px rows in a 250 px view put the centre at 125, so a tap at y
                    // 190 gives round(1.3) = 1, the next item, while a tap within 25 px of the
                    // centre gives 0 and does nothing.
                    int step = Math.round((y - centerY) / itemHeight);
                    if (step != 0) {
                        selectPosition(getCurrentItemPosition() + step);
                    }
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps and reports its item; a cancelled tap snaps without
                // reporting.
                notifyOnSettle = dragging;
                settle();
                recycleVelocityTracker();
                return true;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int clampOffset(int value) {
        if (cyclic) {
            return value;
        }
        // Non-cyclic offsets stay between item 0 and the last item; cyclic ones are not bounded
        // here.
        return Math.max(0, Math.min((data.size() - 1) * itemHeight, value));
    }

    /** Snaps to the nearest item, or reports the selection when already there. */
    private void settle() {
        // A snap passes through here twice: first to start a 200 ms scroll, then from
        // computeScroll when it ends, now with target equal to offset, which goes idle and
        // reports.
        int target = clampOffset(Math.round((float) offset / itemHeight) * itemHeight);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            setScrollState(SCROLL_STATE_SCROLLING);
            postInvalidateOnAnimation();
            return;
        }
        setScrollState(SCROLL_STATE_IDLE);
        if (notifyOnSettle) {
            notifyOnSettle = false;
            notifySelection();
        }
    }

    @Override
    public void computeScroll() {
        // Only flings, snaps and programmatic scrolls move the offset here; drags change it in
        // onTouchEvent.
        if (scrollState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offset = clampOffset(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            settle();
            invalidate();
        }
    }

    private void notifySelection() {
        // Keeps offsets small on a cyclic wheel, so long use never overflows.
        int position = getCurrentItemPosition();
        offset = position * itemHeight;
        // A settle on the item last reported, such as a drag that returns to it, still resets the
        // offset but calls no listener.
        if (position == notifiedPosition) {
            return;
        }
        notifiedPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(position);
        }
    }

    private void setScrollState(int state) {
        // Listeners hear only transitions, never the same state twice in a row.
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelScrollStateChanged(state);
            }
        }
    }
}
