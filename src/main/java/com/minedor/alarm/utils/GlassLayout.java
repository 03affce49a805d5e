/*
 * A RelativeLayout that watches touches before its children get them. In the application's edit
 * mode, any touch outside the editing view's rectangle ends editing. When glass is enabled, it
 * takes every gesture away from its children. Otherwise it reports each ACTION_UP as a click and
 * two ACTION_DOWNs less than 180 ms apart as a double click.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Используется для получения нажатии поверх объектов
 */
public class GlassLayout extends RelativeLayout {

    private long mLastTimeClick;
    private byte mClickCount;

    private boolean mEnabled;

    private OnInterceptClickListener mListener;
    private OnInterceptDoubleClickListener mDoubleListener;

    private boolean mDoubleClickEnabled = true;
    /**
     * Static, so it is shared by every instance. It is cleared on the first tap and set on a
     * detected double tap.
     */
    public static boolean isDoubleTapped;

    public GlassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void resetClickCount(final GlassLayout v) {
        v.mClickCount = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (MainApplication.isEditMode() && MainApplication.getEditHolderView() != null) {

            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            // Raw screen coordinates are compared with the edit rectangle. exitEditMode is told
            // whether the touch landed on the holder's info button.
            if (!MainApplication.getEditHolderView().getEditRect().contains(x, y)) {
                SwipeView holder = MainApplication.getEditHolderView();
                Rect infoRect = new Rect();
                holder.infoButton.getGlobalVisibleRect(infoRect);
                holder.exitEditMode(infoRect.contains(x, y));
            }
        }

        // Returning true steals the gesture from the children, so no listener below runs.
        if (mEnabled) return true;

        // Fires on every ACTION_UP, including the taps that make up a double click.
        if (mListener != null && ev.getAction() == MotionEvent.ACTION_UP)
            mListener.onClick();
        if (mDoubleClickEnabled && mDoubleListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mClickCount == 0) {
                isDoubleTapped = false;
                mLastTimeClick = System.currentTimeMillis();
                mClickCount++;
                // Each first tap starts a new Timer whose background thread clears the count after
                // 179 ms. A later ACTION_DOWN then counts as a new first tap.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        resetClickCount(GlassLayout.this);
                    }
                }, 179);

            } else {
                mClickCount = 0;
                // A second ACTION_DOWN within 180 ms is a double click. Returning true takes the
                // rest of the gesture from the children.
                if (System.currentTimeMillis() - mLastTimeClick < 180) {
                    isDoubleTapped = true;
                    mDoubleListener.onDoubleClick();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    public void setDoubleClickEnabled(boolean enabled) {
        this.mDoubleClickEnabled = enabled;
    }

    public void setGlassEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setOnInterceptClickListener(OnInterceptClickListener listener) {
        this.mListener = listener;
    }

    public void setOnInterceptDoubleClickListener(OnInterceptDoubleClickListener listener) {
        this.mDoubleListener = listener;
    }

    public interface OnInterceptClickListener {
        void onClick();

    }

    public interface OnInterceptDoubleClickListener {
        void onDoubleClick();

    }


}
