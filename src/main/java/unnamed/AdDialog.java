/*
 * A full-screen, top-gravity dialog base whose content panel slides in, can be pinned below the
 * status-bar inset and an optional ad banner, and slides out before the window is removed.
 * onCreate sets up the window and records the screen size. onStart then finds the surface, panel
 * and banner views, sizes them, installs inset and touch listeners and posts DelayedTask steps.
 * applyLayout keeps the panel at getTotalOffset whenever insets or the banner change. Dialogs
 * opened over one another are linked through previousDialog and nextDialog, so closing the top one
 * returns the one beneath to full scale.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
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
import com.minedor.alarm.ad.MinedorAd;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public abstract class AdDialog extends Dialog {

    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public AdDialog(Context context) {
        super(context, StyleIds.RemindersBaseTheme);
    }

    /** As animateScale (ArriveLeaveClickListener dims the place picker behind its history list). */
    public static void dim(View view, float scale) {
        animateScale(view, scale);
    }

    /**
     * Any running scale animation is cancelled first, so the new one starts from the view's
     * current scale instead of racing it; a null view is ignored.
     */
    public static void animateScale(View view, float scale) {
        if (view == null) return;
        view.animate().cancel();
        view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(300)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .withEndAction(null)
                .start();
    }

    public MinedorAd minedorAd;
    public AdView adView;
    public boolean adEnabled;
    public RelativeLayout adContainer;
    public ViewStub adStub;
    public FrameLayout frameLayout;
    public float translationY;
    public int topInset;
    public int bottomInset;
    public Point screenSize;
    public View rootView;
    public View surfaceView;
    public View topBannerHost;
    public View panelView;
    public boolean pinned;
    public boolean stickyBottom;

    public boolean hiding;
    public float touchY;
    public boolean dismissing;
    /**
     * Set by dismissThen and run exactly once by finishDismiss, after the window is gone.
     */
    public Runnable pendingDismissAction;
    public AdDialog previousDialog;
    public AdDialog nextDialog;

    /**
     * The action is stored before dismiss(), so it still runs when dismissal goes through the
     * slide-out animation first.
     */
    public final void dismissThen(Runnable action) {
        pendingDismissAction = action;
        dismiss();
    }

    public final void slideOutPanel(boolean isShowAd) {
        // hiding makes a second call during the slide a no-op, so the animation is not restarted.
        if (hiding || panelView == null) {
            return;
        }
        hiding = true;
        onBeforeHide();
        final boolean isPanel = isPanelDialog();
        // AlarmClockDialog panels leave through the top, e.g. a 400 px panel ends at y = -400.
        // Other panels leave through the bottom, ending at the decor view's height.
        float target;
        if (isPanel) {
            target = -panelView.getHeight(); // полностью за верхний край
        } else {
            target = getWindow().getDecorView().getHeight(); // полностью за нижний край
        }

        panelView.animate()
                .y(target)
                .setDuration(220)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .withEndAction(new SlideOutEndAction(this, isShowAd, 0))
                .start();
    }

    public final void finishDismiss() {
        // The pending action and the back link are read and cleared before the platform dismiss,
        // so a re-entrant call cannot run the action twice.
        Runnable action = pendingDismissAction;
        pendingDismissAction = null;

        AdDialog prevDialog = previousDialog;
        previousDialog = null;
        // While this flag is set, dismiss() goes straight to the platform dismiss instead of
        // starting another slide-out.
        dismissing = true;
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the platform dismiss is logged and swallowed, so
            // the previous dialog is still restored and the action still runs.
            MainApplication.logDebug("AdDialogImpl: dismiss skipped - " + e.getMessage());
        } finally {
            dismissing = false;
        }

        // The dialog beneath is restored only if it still points at this one as its nextDialog; it
        // is scaled back to 1.0 only while it is showing.
        if (prevDialog != null && prevDialog.nextDialog == this) {
            prevDialog.nextDialog = null;
            if (prevDialog.isShowing()) {
                View target = prevDialog.panelView != null ? prevDialog.panelView : prevDialog.findViewById(ViewIds.content_holder);
                animateScale(target, 1.0f);
            }
        }
        if (action != null) {
            action.run();
        }
    }

    public boolean isPanelDialog() {
        return this instanceof AlarmClockDialog;
    }

    public void onBeforeHide() {
    }

    @Override
    public void dismiss() {
        // Order matters: a re-entrant call during finishDismiss, then a slide already in progress,
        // then a visible panel that still has to slide out; anything else closes at once.
        if (dismissing) {
            super.dismiss();
            return;
        }
        if (hiding) {
            finishDismiss();
            return;
        }
        if (isShowing() && panelView != null) {
            slideOutPanel(false);
            return;
        }
        finishDismiss();
    }

    public void requestDismiss() {
        dismiss();
    }

    public int getFixedHeightDp() {
        return 0;
    }

    public int getMinWidthDp() {
        return 0;
    }

    public final int getBottomLimit() {
        // Height comes from screenSize, then the decor view, then the display metrics. Adding
        // bottomInset gives a y at or past the bottom edge, e.g. 2000 + 48 = 2048.
        int height;
        if (screenSize != null && screenSize.y > 0) {
            height = screenSize.y;
        } else if (getWindow() != null) {
            View decor = getWindow().getDecorView();
            height = decor != null && decor.getHeight() > 0
                    ? decor.getHeight()
                    : getContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            height = getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return height + bottomInset;
    }

    public final int getTotalOffset() {
        // The banner height counts only when ads are on and the stub exists. With topInset 60 and
        // banner_size 150, the offset is 210 plus 6 dp.
        int adBottom = adEnabled && adStub != null ?
                topInset + getContext().getResources().getDimensionPixelSize(DimenIds.banner_size) :
                topInset;
        return adBottom + Utils.dpToPx(6.0f);
    }

    public final void raiseContent() {
        // Lifting the banner host or ad container to 12 dp elevation draws it above the sliding
        // panel; only the banner-host path re-runs applyLayout.
        if (topBannerHost != null) {
            topBannerHost.bringToFront();
            topBannerHost.setTranslationZ(Utils.dpToPx(12.0f));
            applyLayout();
        } else if (adContainer != null) {
            adContainer.bringToFront();
            adContainer.setTranslationZ(Utils.dpToPx(12.0f));
        }
    }

    public final void applyLayout() {
        // Nothing is laid out until onStart has found a surface view.
        if (surfaceView == null) {
            return;
        }
        if (topBannerHost != null) {
            topBannerHost.setPadding(0, topInset, 0, 0);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
        // A panel that is the surface and has no fixed height gets an explicit fill height below,
        // so it takes no bottom margin; any other surface keeps bottomInset clear.
        final int desiredBottom = panelView == surfaceView && getFixedHeightDp() <= 0 ? 0 : bottomInset;
        // The layout params are written back only on change, so repeated inset callbacks do not
        // request needless layout passes.
        if (lp.topMargin != 0 || lp.bottomMargin != desiredBottom) {
            lp.topMargin = 0;
            lp.bottomMargin = desiredBottom;
            surfaceView.setLayoutParams(lp);
        }

        int total = getTotalOffset();
        if (panelView == surfaceView && getFixedHeightDp() <= 0 && panelView != null && getWindow() != null) {
            int containerHeight = getWindow().getDecorView() != null ? getWindow().getDecorView().getHeight() : 0;
            if (containerHeight <= 0 && rootView != null) {
                containerHeight = rootView.getHeight();
            }
            if (containerHeight > 0) {
                // The fill height is never less than 1 px, e.g. 2000 - 210 - 48 = 1742. The root
                // view's height stands in when the decor has not been measured yet.
                int fillHeight = Math.max(1, containerHeight - total - bottomInset);
                ViewGroup.LayoutParams panelLp = panelView.getLayoutParams();
                if (panelLp != null && panelLp.height != fillHeight) {
                    panelLp.height = fillHeight;
                    panelView.setLayoutParams(panelLp);
                }
            }
        }

        float prevY = translationY;
        translationY = total;

        // A pinned panel is snapped to the new offset. In stickyBottom mode it is moved only if it
        // was still within 1 px of the previous offset, so a panel that has moved away keeps its
        // place.
        if (panelView != null && pinned && (!stickyBottom || Math.abs(panelView.getY() - prevY) < 1f)) {
            panelView.setY(translationY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is drawn under the system bars; insets are applied by the listeners installed in
        // onStart.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (getWindow() != null) {
            if (!(this instanceof TimerEditDialog)) {
                // Window animations are switched off for every dialog except TimerEditDialog,
                // since the panel does its own slide.
                getWindow().setWindowAnimations(0);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setDimAmount(0.2f);
            // The display cutout mode is applied on API 28 and later only, because the attribute
            // exists only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                WindowUtils.applyCutoutMode(lp);
                getWindow().setAttributes(lp);
            }
        }
        screenSize = new Point();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point newSize = new Point();
            display.getSize(newSize);

            if (screenSize == null) {
                screenSize = newSize;
            } else {
                if (screenSize.x != newSize.x || screenSize.y != newSize.y) {
                    screenSize.set(newSize.x, newSize.y);
                }
            }
        }

        // Top gravity and MATCH_PARENT are skipped when MainApplication reports the current
        // activity as unavailable.
        if (!MainApplication.isCurrentActivityUnavailable()) {
            getWindow().setGravity(Gravity.TOP);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        rootView = findViewById(ViewIds.dialog_root);

        // The surface is looked up as dialog_surface, then dialog_holder, main_holder and
        // content_holder; the first one found wins.
        surfaceView = findViewById(ViewIds.dialog_surface);
        if (surfaceView == null) surfaceView = findViewById(ViewIds.dialog_holder);
        if (surfaceView == null) surfaceView = findViewById(ViewIds.main_holder);
        if (surfaceView == null) surfaceView = findViewById(ViewIds.content_holder);
        topBannerHost = findViewById(ViewIds.top_banner_host);

        if (!stickyBottom) {
            // Unless stickyBottom is set, the surface is parked at getBottomLimit, below the
            // visible area, before it is shown.
            View hideMe = surfaceView;
            if (hideMe == null) hideMe = findViewById(ViewIds.content_holder);
            if (hideMe != null) {
                hideMe.setY(getBottomLimit());
            }
        }
        if (surfaceView != null) {
            int targetMinDp = MainApplication.isTabletMode() ? getMinWidthDp() : 0;
            int fixedHeightDp = getFixedHeightDp();
            if (targetMinDp > 0 || fixedHeightDp > 0) {
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                    boolean changed = false;

                    if (targetMinDp > 0) {
                        // On tablets the width is the smaller of the minimum width and the screen
                        // less 48 dp. At a scale of 3, 400 dp gives 1200 px, and 1080 - 144 = 936
                        // px, so the width becomes 936.
                        int screenWidth = screenSize != null ? screenSize.x : getContext().getResources().getDisplayMetrics().widthPixels;
                        int targetMinPx = Utils.dpToPx(targetMinDp);
                        int maxWidth = screenWidth - Utils.dpToPx(48.0f);
                        int resolvedTargetWidth = Math.min(targetMinPx, maxWidth);
                        if (resolvedTargetWidth > 0 && mlp.width != resolvedTargetWidth) {
                            mlp.width = resolvedTargetWidth;
                            changed = true;
                        }
                    }

                    if (fixedHeightDp > 0) {
                        int targetHeightPx = Utils.dpToPx(fixedHeightDp);
                        if (mlp.height != targetHeightPx) {
                            mlp.height = targetHeightPx;
                            changed = true;
                        }
                    }

                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mlp;
                        if (flp.gravity != (Gravity.CENTER_HORIZONTAL | Gravity.TOP)) {
                            flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                            changed = true;
                        }
                    } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mlp;
                        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        changed = true;
                    }

                    if (changed) {
                        surfaceView.setLayoutParams(mlp);
                    }
                }
            }
        }

        if (getWindow() != null) {
            // With both a root and a surface, WindowInsetsListener tracks insets. Otherwise, on
            // API 30 and later, the content view's original padding is captured and handed to
            // InsetsPostAction.
            if (rootView != null && surfaceView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsListener(this));
                ViewCompat.requestApplyInsets(rootView);
                rootView.post(new DelayedTask(this, 0));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    View contentView = findViewById(android.R.id.content);
                    if (contentView instanceof ViewGroup) {
                        int initialLeft = contentView.getPaddingLeft();
                        int initialTop = contentView.getPaddingTop();
                        int initialRight = contentView.getPaddingRight();
                        int initialBottom = contentView.getPaddingBottom();
                        contentView.post(new InsetsPostAction(this, (ViewGroup) contentView, initialLeft, initialTop, initialRight, initialBottom));
                    }
                }
            }
        }

        // The panel is the surface, or content_holder if there is none; it receives the touch
        // listener and a posted DelayedTask.
        panelView = surfaceView;
        if (panelView == null) {
            panelView = findViewById(ViewIds.content_holder);
        }
        if (panelView != null) {
            panelView.setOnTouchListener(new PanelTouchListener(this));
            panelView.post(new DelayedTask(this, 1));
        }

        adStub = findViewById(ViewIds.adview_stub);
        try {
            // Nklib.func3 decides whether ads are on; if it throws, the dialog is dismissed and
            // the rest of setup is skipped.
            adEnabled = Nklib.func3(MainApplication.getAppContext());
        } catch (Exception e) {
            dismiss();
            return;
        }
        if (adStub != null) {
            if (adEnabled) {
                // The stub is inflated only once, while adContainer is still null, because a
                // ViewStub can be inflated only once; later starts reuse the banner views.
                if (adContainer == null) {
                    adStub.inflate();

                    minedorAd = findViewById(ViewIds.minedorAd);
                    adContainer = findViewById(ViewIds.admob_banner);
                }
                adContainer.setVisibility(View.VISIBLE);
                adContainer.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(DimenIds.banner_size);
                raiseContent();
                // DelayedTask 2 runs 150 ms after the banner is sized.
                getWindow().getDecorView().postDelayed(new DelayedTask(this, 2), 150);
            } else {
                adStub.setVisibility(View.GONE);
            }
        }
    }
}
