package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.minedor.alarm.swipeview.SwipeView;

import java.lang.ref.WeakReference;

/**
 * The presenter of a screen: an invisible full-height popup over the host window that measures
 * the keyboard (TaskRunnable2 kind 6), keeps the screen's floating bar and the row being edited,
 * and moves the edited view above the keyboard.
 */
public final class CardDialog extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    /** The host window; its decor view anchors this popup and the floating bar. */
    public final Window window;
    /** The same window, under the name KeyboardShowRunnable reads. */
    public final Window activity;
    public final WeakReference activityRef;
    /** The screen that owns the cards; null when the host is a dialog. */
    public final ScreenHost host;
    /** The measured view: its visible frame shrinks by the keyboard height. */
    public final View rootView;
    public final int screenHeight;
    /** True when the host window sits at the bottom of the screen, which needs 20 dp more room. */
    public final boolean bottomAligned;
    /** The same, under the name PopupPositionRunnable reads. */
    public final boolean extraPadding;
    public ToggleHandler listener;
    public FloatingBarPopup popupWindow;
    public WeakReference swipeRef;
    public int maxBottom;
    public int keyboardHeight;
    public boolean dismissed;
    /** The view moved above the keyboard and its y before the move. */
    public WeakReference animatingView;
    public Float animatedView;

    public CardDialog(Activity activity) {
        this(activity, activity.getWindow(), activity);
        if (activity instanceof ScreenHost) {
            // Keyboard changes lift the host's current card (KeyboardShowRunnable).
            this.listener = new AppCallbacks(this, 1);
        }
        this.window.getDecorView().post(new RunnableTask3(18, this, activity));
    }

    public CardDialog(Dialog dialog) {
        this(dialog.getContext(), dialog.getWindow(), dialog.getOwnerActivity());
    }

    private CardDialog(Context context, Window window, Activity activity) {
        super(context);
        this.window = window;
        this.activity = window;
        this.activityRef = new WeakReference(activity);
        this.host = activity instanceof ScreenHost ? (ScreenHost) activity : null;
        this.rootView = new View(context);
        setContentView(this.rootView);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.bottomAligned = (window.getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        this.extraPadding = this.bottomAligned;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        View decorView = window.getDecorView();
        decorView.post(new PopupPositionRunnable(this, decorView, 0));
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is added again once the height is measured.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.rootView.post(new TaskRunnable2(this, 6));
    }

    /** As setSwipeView (PlanningDialog's row in edit). */
    public final void attachSwipeView(SwipeView swipeView) {
        setSwipeView(swipeView);
    }

    /** Remembers the row being edited and hands it to the floating bar. */
    public final void setSwipeView(SwipeView swipeView) {
        this.swipeRef = swipeView == null ? null : new WeakReference(swipeView);
        if (this.popupWindow != null && swipeView != null) {
            this.popupWindow.setSwipeView(swipeView);
        }
    }

    /** Records the y of a view before it is moved above the keyboard. */
    public final void prepareView(View view) {
        if (this.animatingView == null || this.animatingView.get() != view) {
            this.animatingView = new WeakReference(view);
            this.animatedView = Float.valueOf(view.getY());
        }
    }

    public final void layoutView(View view) {
        prepareView(view);
    }

    public final float computeTarget(View view, float fallback) {
        return computeTargetY(view, fallback);
    }

    /** The y a moved view returns to, or {@code fallback} for a view that was not moved. */
    public final float computeTargetY(View view, float fallback) {
        if (this.animatedView != null && this.animatingView != null && this.animatingView.get() == view) {
            return this.animatedView.floatValue();
        }
        return fallback;
    }

    @Override
    public final void dismiss() {
        this.dismissed = true;
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            // The host window may already be gone.
            e.printStackTrace();
        }
    }
}
