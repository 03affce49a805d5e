/*
 * Implements pull-to-refresh for a separate drag view that the caller supplies through
 * setDragView. onInterceptTouchEvent lets touches pass until the drag view's content is at its top
 * and the finger has moved down past the enlarged slop. From then on, onTouchEvent moves the drag
 * view with the finger and arms an 850 ms timer that reports a long hold through onDelay. On
 * release, a deep enough drag calls startRefresh, which parks the view one open height down and
 * spins the wait image until stopRefresh; otherwise the view snaps back. mViewY, captured in
 * setDragView, is the resting point every snap-back returns to.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.TextJoiner;
import unnamed.ViewIds;

public class RefreshLayout extends RelativeLayout {
    private float mInitialY;
    private boolean mIsBeingDragged;
    private final int ANIMATION_DURATION = 200;
    /**
     * System touch slop plus 15 px, so a pull must travel further than the platform default before
     * it is taken over; with a slop of 24 this is 39.
     */
    private final int mTouchSlop;
    /**
     * 75 dp in pixels. startRefresh parks the view this far below its resting Y, and twice this
     * value is the release threshold.
     */
    private final float mOpenHeight;
    private View mSubstrateView;
    private View mDragView;
    private ImageView mWaitView;
    private float mViewY;
    private OnRefreshListener mListener;
    private boolean mShowWait = true;
    /**
     * Set on the main thread once the hold timer fires. While it is true, the view stops following
     * the finger and a release never starts a refresh.
     */
    private boolean mIsDelayed;
    /**
     * Offset that keeps the view under the same point of the finger: view Y = rawY + mDiffY. For
     * example, resting Y 100 and a press at raw 400 give -300, so a finger at 500 places the view
     * at 200.
     */
    private float mDiffY;
    /**
     * Hold timer of the current gesture, or null. It is only created while null and is cleared by
     * DOWN, UP and CANCEL, so each gesture arms at most one.
     */
    private Timer mDelayTimer;
    /**
     * True from startRefresh until stopRefresh; both touch handlers refuse every event in between.
     */
    private boolean mIsRefreshing;
    /**
     * onRefresh is called synchronously from startRefresh. onDelay runs on the main thread with
     * the drag view's on-screen rectangle once a drag has been held for 850 ms.
     */
    public interface OnRefreshListener {
        void onRefresh(RefreshLayout refreshLayout);
        void onDelay(RefreshLayout refreshLayout, Rect position);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop()+15;
        mOpenHeight = Utils.dpToPx(75.0F);
    }

    @Override
    public void onFinishInflate() {
        mWaitView = findViewById(ViewIds.pw_wait_image);
        mSubstrateView = findViewById(ViewIds.substrate_view);
        TextJoiner.setVisibility(0, mSubstrateView);
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if(mDragView==null || mIsRefreshing) return false;
        // Takes over only when the drag view cannot scroll further up; otherwise the pull belongs
        // to its own scrolling content.
        if (!ViewCompat.canScrollVertically(mDragView, -1)) {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    float diff = mInitialY - event.getRawY();
                    // A negative diff means the finger is below the press point. For example, a
                    // press at 400 and a move to 450 give -50, which beats a slop of 39 and starts
                    // interception.
                    if (diff<0 && Math.abs(mInitialY - event.getRawY()) > mTouchSlop)
                        mIsBeingDragged = true;
                    break;
                }
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN reaches this method before onTouchEvent, so the press point and
                    // offset recorded here are the ones onTouchEvent relies on.
                    mInitialY = event.getRawY();
                    mDiffY = mViewY-event.getRawY();
                    mIsBeingDragged = false;
                    mIsDelayed =false;
                    if(mDelayTimer!=null){mDelayTimer.cancel();mDelayTimer = null;}
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsBeingDragged = false;
                    break;
            }
            return mIsBeingDragged;
        } else {
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if(mDragView==null || mIsRefreshing) return false;
        if (!ViewCompat.canScrollVertically(mDragView, -1)) {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    float diff = mInitialY - event.getRawY();
                    if(!mIsDelayed){
                        // A positive diff means the finger is above the press point. The view
                        // follows any downward move but stops once the finger rises 20 dp above
                        // the press, which is 40 px at density 2.
                        if(diff<Utils.dpToPx(20.0F)) {
                            mDragView.animate().y(event.getRawY() + mDiffY).setDuration(0).start();
                        }
                    }
                    // Armed on the first move that reaches this handler, and only when a listener
                    // is set.
                    if(mListener!=null && mDelayTimer==null){
                        final Timer timer = new Timer();
                        mDelayTimer = timer;
                        mDelayTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer thread. All work, including setting
                                // mIsDelayed, is posted to the main looper.
                                timer.cancel();
                                // TimerTask runs on the timer's own thread, so the view read and
                                // the listener call are handed to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skip if this gesture's timer was already dropped.
                                        if (mDelayTimer != timer) return;
                                        if (mDragView != null) {
                                            final Rect rect = new Rect();
                                            mDragView.getGlobalVisibleRect(rect);
                                            if (mListener != null) {
                                                // Set before the callback so the release that ends
                                                // this gesture snaps back instead of refreshing.
                                                mIsDelayed = true;
                                                mListener.onDelay(RefreshLayout.this, rect);
                                            }
                                        }
                                    }

                                });
                            }
                        }, 850);
                    }
                    return true;
                case MotionEvent.ACTION_DOWN:
                    mIsBeingDragged = false;
                    mIsDelayed =false;
                    if(mDelayTimer!=null){mDelayTimer.cancel();mDelayTimer = null;}
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if(mDelayTimer!=null){mDelayTimer.cancel();mDelayTimer = null;}
                    // Reports the gesture as a click, as Android expects of views that override
                    // onTouchEvent.
                    performClick();
                    mIsBeingDragged = false;
                    // Compares the view's absolute Y, not its distance from mViewY. With
                    // mOpenHeight at 150 px, the view must be released below Y 300.
                    if (mDragView.getY() > mOpenHeight*2 && !mIsDelayed) {
                        startRefresh();
                    } else {
                        TextJoiner.animateYTo(mDragView.animate(),  mViewY, ANIMATION_DURATION);
                    }
                    return true;
                default:
                    return true;
            }
        } else {
            return false;
        }
    }
    /**
     * Overload taking ColorDrawable; it colours the substrate view, not this layout.
     */
    public void setBackground(ColorDrawable drawable){
        if(mSubstrateView!=null)
            mSubstrateView.setBackground(drawable);
    }
    /**
     * The Y at call time becomes the resting point. Passing null makes both touch handlers ignore
     * every event.
     */
    public void setDragView(View view){
        mDragView = view;
        if(mDragView!=null) mViewY = mDragView.getY();
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        mListener = listener;
    }

    public void setShowWait(boolean showWait){
        mShowWait = showWait;
    }

    /**
     * Moves the view to mViewY plus the open height and, when mShowWait is set, starts an endless
     * 2.5 s linear rotation of the wait image about its centre. It sets mIsRefreshing before
     * notifying the listener, so touches are already blocked by then.
     */
    public void startRefresh(){
        if(mDragView!=null) mDragView.animate().y(mViewY+ mOpenHeight).setDuration(ANIMATION_DURATION).start();
        if(mShowWait) {
            mWaitView.setVisibility(VISIBLE);
            Animation anim = new RotateAnimation(0.0f, 359.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(2500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(Animation.INFINITE);
            mWaitView.startAnimation(anim);
        }
        mIsRefreshing = true;
        if(mListener!=null) mListener.onRefresh(this);
    }
    /**
     * Undoes startRefresh: stops and hides the spinner if shown, re-enables touch handling and
     * returns the view to mViewY.
     */
    public void stopRefresh(){
        if(mShowWait){
            mWaitView.setVisibility(GONE);
            mWaitView.clearAnimation();
        }
        mIsRefreshing = false;
        if(mDragView!=null) TextJoiner.animateYTo(mDragView.animate(), mViewY, ANIMATION_DURATION);
    }

}
