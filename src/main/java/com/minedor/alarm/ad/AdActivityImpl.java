/*
 * Base activity that lays out an optional top banner holder, a main frame and a draggable content
 * panel, and shows a banner ad inflated from a stub. onStart looks up the views by fallback ids,
 * records their original padding, attaches layout-change and window-insets listeners, and posts
 * layout updates. updateLayout reapplies padding from the recorded values plus bannerGap and
 * frameBottomGap, sizes the panel to fill the space below the top banner and parks it at
 * contentOffset. scheduleAfterLayout runs its action at once when isLayoutSettled holds; otherwise
 * it stores the action in pendingAction, which updateLayout runs once the layout settles.
 * slideContentTo animates the panel off the bottom of the screen, and resetAnimation puts it back
 * there and clears the flags.
 */
package com.minedor.alarm.ad;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import unnamed.AdActivityShowTask;
import unnamed.AdInsetsListener;
import unnamed.AdLayoutChangeListener;
import unnamed.DimenIds;
import unnamed.RunnableTask3;
import unnamed.ViewIds;
import unnamed.WindowUtils;

public class AdActivityImpl extends ActivityResultBack {
    /**
     * Shared by every slide animation; it is created once in the static block at the end of the
     * class.
     */
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR;

    public MinedorAd minedorAd;
    public AdView adView;
    public RelativeLayout adBanner;
    public ViewStub adviewStub;
    public FrameLayout adFrame;

    public View mainFrame;
    public View topBannerHolder;
    public View frameHolder;
    public View draggableContent;
    /**
     * Extra top spacing added to the recorded top padding of the top banner holder, or of the main
     * frame when there is no holder. It is public and never assigned in this class; updateLayout
     * and getTopBannerHeight read it.
     */
    public int bannerGap;
    /**
     * Bottom spacing that updateLayout puts either on the main frame's bottom padding or on the
     * frame holder's bottom margin.
     */
    public int frameBottomGap;
    /**
     * Padding captured from the main frame when onStart finds a new one, so updateLayout adds gaps
     * to the original values instead of piling them onto padding it set on an earlier pass.
     */
    public int mainPaddingLeft;
    public int mainPaddingTop;
    public int mainPaddingRight;
    public int mainPaddingBottom;
    /**
     * Original padding of the top banner holder, captured in onStart for the same reason.
     */
    public int topBannerPaddingLeft;
    public int topBannerPaddingTop;
    public int topBannerPaddingRight;
    public int topBannerPaddingBottom;
    /**
     * Height given to the draggable panel: the window height minus the rounded contentOffset. It
     * is reset to 0 when onStart finds no panel.
     */
    public int contentHeight;
    /**
     * Resting Y of the draggable panel: the top banner height plus 1dp.
     */
    public float contentOffset;
    /**
     * Result of Nklib.func3 from the last onStart that found the ad stub. It decides whether the
     * banner height counts in getTopBannerHeight.
     */
    public boolean bannerEnabled;
    /**
     * Set when slideContentTo starts an animation. While it is true, slideContentTo and
     * scheduleAfterLayout do nothing, until resetAnimation clears it.
     */
    public boolean animating;
    /**
     * Blocks scheduleAfterLayout while true; this class only ever clears it, in resetAnimation.
     */
    public boolean pending;
    /**
     * Action deferred by scheduleAfterLayout until isLayoutSettled holds. updateLayout clears the
     * field before running the action, so it runs once.
     */
    public RunnableTask3 pendingAction;

    /**
     * Kept as fields so onStart can remove the same listener instance from a view it replaces.
     */
    public final AdLayoutChangeListener topBannerListener;
    public final AdLayoutChangeListener contentListener;

    public AdActivityImpl() {
        this.topBannerListener = new AdLayoutChangeListener(this, 0);
        this.contentListener = new AdLayoutChangeListener(this, 1);
    }

    /**
     * Null views and unchanged padding are ignored, so callers can pass a view that may be missing
     * and call this on every layout pass.
     */
    public static void setPaddingIfChanged(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        if (view.getPaddingLeft() == left &&
                view.getPaddingTop() == top &&
                view.getPaddingRight() == right &&
                view.getPaddingBottom() == bottom) {
            return;
        }
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Recomputes spacing and panel geometry from the recorded padding and the current gaps; it
     * returns early when there is no main frame.
     */
    public final void updateLayout() {
        if (this.mainFrame == null) {
            return;
        }

        // With a top banner holder, the main frame's top padding drops to 0. The holder takes the
        // recorded top padding plus bannerGap instead and is raised to 12dp elevation so it draws
        // above the panel.
        if (this.topBannerHolder != null) {
            // The bottom gap goes on the main frame unless both content and frame holders are present
            boolean hasVisibleFrame = (draggableContent != null && frameHolder != null);
            // Example: with mainPaddingBottom 16 and frameBottomGap 48, this gives 64 when either
            // view is missing. It gives 16 when both exist, because the gap then becomes the frame
            // holder's bottom margin.
            int n7 = mainPaddingBottom + (hasVisibleFrame ? 0 : frameBottomGap);
            
            setPaddingIfChanged(this.mainFrame, this.mainPaddingLeft, 0, this.mainPaddingRight, n7);
            
            int topPadding = this.topBannerPaddingTop + this.bannerGap;
            setPaddingIfChanged(this.topBannerHolder, this.topBannerPaddingLeft, topPadding, this.topBannerPaddingRight, this.topBannerPaddingBottom);
            
            this.topBannerHolder.requestLayout();
            this.topBannerHolder.bringToFront();
            this.topBannerHolder.setTranslationZ(Utils.dpToPx(12.0f));

            if (this.draggableContent != null) {
                // Kept to tell whether the panel still sits at its old resting place before it is
                // moved.
                float oldOffset = this.contentOffset;
                
                // Measure top banner height if needed, or use existing measure
                int topBannerHeight;
                // Until the holder has been measured its height is 0, so an estimate from padding,
                // gap and banner size is used.
                if (this.topBannerHolder != null && this.topBannerHolder.getHeight() > 0) {
                    topBannerHeight = this.topBannerHolder.getHeight();
                } else {
                    topBannerHeight = getTopBannerHeight();
                }
                
                // Example: a 120px banner at 3px per dp gives an offset of 123.
                this.contentOffset = (float) topBannerHeight + (float) Utils.dpToPx(1.0f); 

                int gapBottom = (this.frameHolder != null) ? this.frameBottomGap : 0;
                
                // Update frameHolder bottom margin if needed
                if (this.frameHolder != null) {
                    android.view.ViewGroup.LayoutParams lpFrame = this.frameHolder.getLayoutParams();
                    if (lpFrame instanceof android.view.ViewGroup.MarginLayoutParams) {
                        android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) lpFrame;
                        // Only a changed margin is written back, because setLayoutParams requests
                        // a new layout.
                        if (mlp.bottomMargin != gapBottom) {
                            mlp.bottomMargin = gapBottom;
                            this.frameHolder.setLayoutParams(mlp);
                        }
                    }
                }
                
                // Calculate available height
                int roundedOffset = Math.round(this.contentOffset);
                int newHeight = 0;
                
                // Uses the decor view's height, falling back to the main frame's when the decor
                // view has not been measured. When both are 0 the height stays 0 and the panel's
                // params are left unchanged.
                if (this.draggableContent != null && getWindow() != null) {
                     View decorView = getWindow().getDecorView();
                     int screenHeight = (decorView != null) ? decorView.getHeight() : 0;
                     if (screenHeight <= 0 && this.mainFrame != null) {
                         screenHeight = this.mainFrame.getHeight();
                     }
                     
                     // Available height = screen height - content offset
                     newHeight = Math.max(0, screenHeight - roundedOffset);
                     this.contentHeight = newHeight;
                     
                     if (this.contentHeight > 0) {
                        ViewGroup.LayoutParams lp = this.draggableContent.getLayoutParams();
                        if (lp != null && lp.height != this.contentHeight) {
                            lp.height = this.contentHeight;
                            this.draggableContent.setLayoutParams(lp);
                        }
                     }
                }

                float currentY = this.draggableContent.getY();
                // The panel is moved only when it sits at 0 or within 2px of the previous offset.
                // A panel placed elsewhere, such as below the screen by slideContentTo, keeps its
                // position.
                if (currentY == 0.0f || Math.abs(currentY - oldOffset) < 2.0f) {
                    this.draggableContent.setY(this.contentOffset);
                }
            }
        } else {
            // Without a top banner holder, the main frame carries both gaps: bannerGap on top and
            // frameBottomGap at the bottom.
            int n = this.mainPaddingTop + this.bannerGap;
            setPaddingIfChanged(this.mainFrame, this.mainPaddingLeft, n, this.mainPaddingRight, this.mainPaddingBottom + this.frameBottomGap);
        }

        // The deferred action waits until the layout settles. Clearing the field first means a
        // nested updateLayout started from inside the action cannot run it a second time.
        if (this.pendingAction != null && isLayoutSettled()) {
            RunnableTask3 pendingAction = this.pendingAction;
            this.pendingAction = null;
            pendingAction.run();
        }
    }

    /** The names under which the archive and search tasks call slideContentTo. */
    public final void runAction(Runnable onComplete) {
        slideContentTo(onComplete);
    }

    public final void runTask(Runnable onComplete) {
        slideContentTo(onComplete);
    }

    /**
     * Animates the panel's top to the window height over 220ms, which moves it below the screen,
     * then runs onComplete. With no panel, onComplete runs at once. A call made while animating is
     * set is dropped without running onComplete.
     */
    public final void slideContentTo(Runnable onComplete) {
        if (this.animating) {
            return;
        }

        View draggableContent = getDraggableContent();
        if (draggableContent == null) {
            onComplete.run();
            return;
        }

        this.animating = true;
        draggableContent.animate().y(getScreenHeight())
                .setDuration(220L)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .withEndAction(onComplete)
                .start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getWindow() != null) {
            // Lets the content draw behind the system bars instead of being inset by the window;
            // onStart attaches an AdInsetsListener to the main frame to receive the insets.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            // The attributes are read, passed to WindowUtils.prepareWindowAttributes and written
            // back, only on API 28 (P) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                WindowUtils.prepareWindowAttributes(attributes);
                getWindow().setAttributes(attributes);
            }
        }
        // Tablets and API 26 keep the default orientation.
        if (!MainApplication.isTabletMode() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // main_frame is preferred, with content_holder as the fallback. Padding is recorded only
        // when the found view changes, so a restart does not capture padding that updateLayout has
        // already altered.
        View findViewById = findViewById(ViewIds.main_frame);
        if (findViewById == null) {
            findViewById = findViewById(ViewIds.content_holder);
        }
        if (this.mainFrame != findViewById) {
            this.mainFrame = findViewById;
            if (findViewById != null) {
                this.mainPaddingLeft = findViewById.getPaddingLeft();
                this.mainPaddingTop = this.mainFrame.getPaddingTop();
                this.mainPaddingRight = this.mainFrame.getPaddingRight();
                this.mainPaddingBottom = this.mainFrame.getPaddingBottom();
            }
        }

        View topBannerView = findViewById(ViewIds.top_banner_holder);
        // The listener moves from the old holder to the new one, so a replaced holder stops
        // reporting layout changes.
        if (this.topBannerHolder != topBannerView) {
            View oldTopBanner = this.topBannerHolder;
            AdLayoutChangeListener listener = this.topBannerListener;
            if (oldTopBanner != null) {
                oldTopBanner.removeOnLayoutChangeListener(listener);
            }
            this.topBannerHolder = topBannerView;
            if (topBannerView != null) {
                this.topBannerPaddingLeft = topBannerView.getPaddingLeft();
                this.topBannerPaddingTop = this.topBannerHolder.getPaddingTop();
                this.topBannerPaddingRight = this.topBannerHolder.getPaddingRight();
                this.topBannerPaddingBottom = this.topBannerHolder.getPaddingBottom();
                this.topBannerHolder.addOnLayoutChangeListener(listener);
            }
        }

        // frameHolder is looked up again on every start and gets no listener, unlike the draggable
        // panel.
        this.frameHolder = getFrameHolder();
        View draggableContent = getDraggableContent();
        if (this.draggableContent != draggableContent) {
            View oldDraggable = this.draggableContent;
            AdLayoutChangeListener listener2 = this.contentListener;
            if (oldDraggable != null) {
                oldDraggable.removeOnLayoutChangeListener(listener2);
            }
            this.draggableContent = draggableContent;
            if (draggableContent != null) {
                draggableContent.addOnLayoutChangeListener(listener2);
            } else {
                this.contentHeight = 0;
            }
        }

        // The insets listener and a posted layout update are set up only when there is both a
        // window and a main frame. requestApplyInsets makes the listener run with the current
        // insets.
        if (getWindow() != null && this.mainFrame != null) {
            ViewCompat.setOnApplyWindowInsetsListener(this.mainFrame, new AdInsetsListener(this));
            ViewCompat.requestApplyInsets(this.mainFrame);
            postLayoutUpdate();
        }

        this.adviewStub = (ViewStub) findViewById(ViewIds.adview_stub);
        if (this.adviewStub != null) {
            try {
                // Nklib.func3 decides whether the banner is shown. If it throws, the activity
                // finishes and the rest of onStart is skipped.
                this.bannerEnabled = Nklib.func3(MainApplication.getAppContext());
            } catch (Exception e) {
                finish();
                return;
            }
            if (this.bannerEnabled) {
                // The stub is inflated only once; later starts reuse the views found after the
                // first inflation.
                if (this.adBanner == null) {
                    this.adviewStub.inflate();
                    this.minedorAd = (MinedorAd) findViewById(ViewIds.minedorAd);
                    this.adBanner = (RelativeLayout) findViewById(ViewIds.admob_banner);
                }
                this.adBanner.setVisibility(View.VISIBLE);
                // The height is changed in place on the existing params. getDimensionPixelSize
                // rounds the dimension to whole pixels.
                this.adBanner.getLayoutParams().height = getResources().getDimensionPixelSize(DimenIds.banner_size);
                bringBannerToFront();
                getWindow().getDecorView().postDelayed(new AdActivityShowTask(this, 1), 150L);
            } else {
                this.adviewStub.setVisibility(View.GONE);
                postLayoutUpdate();
            }
        } else {
            // Without an ad stub, the top holder or the banner is still raised.
            bringBannerToFront();
        }
    }

    /**
     * Window height with fallbacks: the decor view, then the main frame, then the display's
     * heightPixels when neither has been measured, so it gives a usable value before the first
     * layout.
     */
    public final float getScreenHeight() {
        int height = 0;
        if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getHeight() > 0) {
            height = getWindow().getDecorView().getHeight();
        } else if (this.mainFrame != null && this.mainFrame.getHeight() > 0) {
            height = this.mainFrame.getHeight();
        } else {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    /**
     * Looks up the panel by draggable_content_holder, then scheduled_holder, then card_holder, and
     * returns null when none is present. It searches the view tree on each call, unlike the cached
     * draggableContent field.
     */
    public final View getDraggableContent() {
        View draggable = findViewById(ViewIds.draggable_content_holder);
        if (draggable == null) {
            draggable = findViewById(ViewIds.scheduled_holder);
        }
        if (draggable != null) {
            return draggable;
        }
        return findViewById(ViewIds.card_holder);
    }

    /**
     * Prefers frame_holder, then fragment_holder; returns null if neither exists.
     */
    public View getFrameHolder() {
        View holder = findViewById(ViewIds.frame_holder);
        if (holder == null) {
            return findViewById(ViewIds.fragment_holder);
        }
        return holder;
    }

    /**
     * Estimate used before the holder is measured: the recorded vertical padding plus bannerGap,
     * plus banner_size when the banner is enabled and the stub exists. Example: padding 24 and 0,
     * a gap of 60 and a 150px banner give 234.
     */
    public final int getTopBannerHeight() {
        int height = this.topBannerPaddingTop + this.bannerGap + this.topBannerPaddingBottom;
        if (this.bannerEnabled && this.adviewStub != null) {
            height += getResources().getDimensionPixelSize(DimenIds.banner_size);
        }
        return height;
    }

    /**
     * Settled means a positive offset and height, params matching contentHeight, a measured height
     * within 1px, and a top holder at least as tall as its estimate. It is always true without
     * content or without a top holder.
     */
    public final boolean isLayoutSettled() {
        if (this.draggableContent == null || this.topBannerHolder == null) {
            return true;
        }
        ViewGroup.LayoutParams lp = this.draggableContent.getLayoutParams();
        if (this.contentOffset <= 0.0f || this.contentHeight <= 0 || lp == null || lp.height != this.contentHeight) return false;
        // Tolerate a 1px rounding difference in height
        if (Math.abs(this.draggableContent.getHeight() - this.contentHeight) > 1) return false;
        return this.topBannerHolder == null || this.topBannerHolder.getHeight() >= getTopBannerHeight();
    }

    /**
     * Overridable; by default it only performs a click on the view.
     */
    public void onContentTouch(View view, MotionEvent motionEvent) {
        view.performClick();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onAdLayoutChanged() {
    }

    /**
     * With a top holder, raises it and posts a layout update. Otherwise it raises the ad banner,
     * if the banner was inflated. Both cases use 12dp elevation, matching updateLayout.
     */
    public final void bringBannerToFront() {
        if (this.topBannerHolder != null) {
            this.topBannerHolder.bringToFront();
            this.topBannerHolder.setTranslationZ(Utils.dpToPx(12.0f));
            postLayoutUpdate();
            return;
        }
        if (this.adBanner != null) {
            this.adBanner.bringToFront();
            this.adBanner.setTranslationZ(Utils.dpToPx(12.0f));
        }
    }

    /**
     * Puts the panel below the screen without animation and clears both flags, so slideContentTo
     * and scheduleAfterLayout work again. When no panel is found it does nothing and leaves the
     * flags set.
     */
    public final void resetAnimation() {
        View draggableContent = getDraggableContent();
        if (draggableContent == null) {
            return;
        }
        this.animating = false;
        this.pending = false;
        draggableContent.setY(getScreenHeight());
    }

    /**
     * Posts to the main frame so the work runs on a later turn of the message loop instead of
     * inside the caller. It needs a main frame.
     */
    public final void postLayoutUpdate() {
        if (this.mainFrame == null) {
            return;
        }
        this.mainFrame.post(new AdActivityShowTask(this, 0));
    }

    /**
     * Builds an action for the panel. The action runs now if the layout is settled; otherwise it
     * is stored in pendingAction and a layout update is posted so updateLayout can run it later. A
     * newer call replaces an older pending action.
     */
    public final void scheduleAfterLayout() {
        if (this.pending || this.animating) {
            return;
        }

        View draggableContent = getDraggableContent();
        if (draggableContent == null) {
            return;
        }

        RunnableTask3 action = new RunnableTask3(2, this, draggableContent);
        View activeContent = this.draggableContent != null ? this.draggableContent : getDraggableContent();
        if (activeContent == null) {
            action.run();
            return;
        }

        if (this.mainFrame != null && isLayoutSettled()) {
            action.run();
            return;
        }

        this.pendingAction = action;
        if (this.mainFrame != null) {
            postLayoutUpdate();
        }
    }
    static {
        DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    }
}
