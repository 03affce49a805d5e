/*
 * A small wait popup that shows an image rotating or pulsing over a parent view. The constructors
 * choose either a compact square window sized by the wait_side dimension or a layout sized to the
 * full display. showAtLocation records the parent, shows the window and starts the animation.
 * dismiss then uses that recorded parent to post the teardown onto the parent's queue. showFrontOf
 * also posts the show to the parent's queue and skips it when the popup is already showing.
 */
package com.minedor.alarm.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import unnamed.DimenIds;
import unnamed.LayoutResources;
import unnamed.ViewIds;

public class PopupWait extends PopupWindow {

    public static final int ANIMATION_TYPE_ROTATION = 0;
    public ImageView image;
    private LinearLayout view;
    /**
     * Only the int constructor sets this; the other constructors leave it at 0, which equals
     * ANIMATION_TYPE_ROTATION, so those popups rotate, and any other value gives the pulsing fade.
     */
    private int animationType;
    /**
     * Set by showAtLocation and showFrontOf; when it is non-null, dismiss posts its teardown to
     * this view.
     */
    private View parent;

    public PopupWait(Context context) {
        this(context, false);
    }

    /**
     * Wraps an already inflated layout as a square window of wait_side pixels; view stays null on
     * this path and only image is looked up.
     */
    public PopupWait(View layout) {
        super(layout, (int) layout.getResources().getDimension(DimenIds.wait_side), (int) layout.getResources().getDimension(DimenIds.wait_side), true);
        image = (ImageView) layout.findViewById(ViewIds.pw_wait_image);
    }

    @SuppressWarnings("deprecation")
    public PopupWait(Context context, int animationType) {
        super(context);
        view = (LinearLayout) View.inflate(context, LayoutResources.pw_wait_window, null);
        setBackgroundDrawable(null);
        setContentView(view);
        setHeight((int) context.getResources().getDimension(DimenIds.wait_side));
        setWidth((int) view.getResources().getDimension(DimenIds.wait_side));
        setFocusable(false);

        image = (ImageView) view.findViewById(ViewIds.pw_wait_image);
        this.animationType = animationType;
        // With clipping disabled, the window may extend past the screen edges when positioned.
        setClippingEnabled(false);
    }

    @SuppressWarnings("deprecation")
    public PopupWait(Context context, boolean isFullScreen) {
        super(context);

        if (isFullScreen) {
            view = (LinearLayout) View.inflate(context, LayoutResources.pw_wait_window_block, null);
            setBackgroundDrawable(null);
            // The full-screen variant inflates the blocking layout and uses the display size in
            // pixels instead of wait_side.
            setHeight(context.getResources().getDisplayMetrics().heightPixels);
            setWidth(context.getResources().getDisplayMetrics().widthPixels);
        } else {
            view = (LinearLayout) View.inflate(context, LayoutResources.pw_wait_window, null);
            setBackgroundDrawable(null);
            setHeight((int) context.getResources().getDimension(DimenIds.wait_side));
            setWidth((int) view.getResources().getDimension(DimenIds.wait_side));
            setFocusable(false);
        }

        setContentView(view);

        image = (ImageView) view.findViewById(ViewIds.pw_wait_image);
    }

    @Override
    public void dismiss() {
        // When a parent is known, the animation is cleared and the window dismissed on the
        // parent's message queue; any exception there is only printed.
        if (parent != null)
            parent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        image.clearAnimation();
                        PopupWait.super.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        else {
            // Without a recorded parent, dismissal runs immediately and only when the window is
            // showing.
            if (super.isShowing()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setImage(int resourceId) {
        image.setImageResource(resourceId);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.parent = parent;
        // The parent is stored before the null check, so a call with null also clears the view
        // that dismiss would post to, and then shows nothing.
        if (parent == null) {
            return;
        }

        try {
            super.showAtLocation(parent, gravity, x, y);

            if (animationType == ANIMATION_TYPE_ROTATION) {

                // One turn about the image centre (0.5 of its own width and height) every 2500 ms
                // at constant speed, repeated without end.
                Animation animation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                animation.setDuration(2500);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatMode(Animation.RESTART);
                animation.setRepeatCount(Animation.INFINITE);

                image.startAnimation(animation);
            } else {
                // Fades in over 500 ms after a 200 ms start offset, then reverses and repeats
                // without end, which makes the image pulse.
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                animation.setStartOffset(200);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                image.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFrontOf(Activity activity) {
        showFrontOf(activity.getWindow().getDecorView());
    }

    public void showFrontOf(final View parent) {
        this.parent = parent;
        // Does nothing if the popup is already showing; otherwise the centred show runs later from
        // the parent's queue.
        if (super.isShowing()) return;
        parent.post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });
    }

}
