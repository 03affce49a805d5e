/*
 * Serves a reminder entry dialog as its keyboard, back-key and banner-ad listener, working
 * directly on the dialog's fields. When the keyboard opens and leaves less room than the content
 * plus the banner offset, the wheel container shrinks and every wheel shows two items. When the
 * keyboard closes, the container's height and three items come back. Ad results switch between the
 * ad view and a fallback view, update the ad-block flag and reposition the banner. The back key
 * hides a visible keyboard first and closes the dialog otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class KeyboardAdCallback implements ImeBackListener, ToggleHandler, AdLoadCallback3 {
    public final ReminderEntryDialog owner;

    public KeyboardAdCallback(ReminderEntryDialog owner) {
        this.owner = owner;
    }

    /** ToggleHandler's name for onKeyboardHeightChanged. */
    @Override
    public final void onToggle(CardDialog dialog, int i) {
        onKeyboardHeightChanged(dialog, i);
    }

    // shrinks the time wheels while the keyboard leaves too little room, restores them when it closes
    public final void onKeyboardHeightChanged(CardDialog dialog, int i) {
        // i is taken off the screen height, so it acts as the keyboard height; 0 takes the restore
        // branch below.
        if (i != 0) {
            owner.adLoaded = Nklib.func3(MainApplication.getAppContext());
            int screenHeight = Utils.getScreenHeight() - i;
            int requiredHeight = owner.contentHolder.getHeight() + Math.round(owner.getBannerOffset());
            // Example: a 2000-pixel screen with an 800-pixel keyboard leaves 1200. Content of 1100
            // plus a 300 offset needs 1400, so the wheel container loses 200 pixels. Zero or
            // negative room leaves the layout as it is.
            if (screenHeight > 0 && screenHeight < requiredHeight) {
                View view = owner.findViewById(ViewIds.wheel_parent);
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height -= requiredHeight - screenHeight;
                    view.setLayoutParams(layoutParams);
                    owner.dateWheel.setVisibleItemCount(2);
                    owner.hourWheel.setVisibleItemCount(2);
                    owner.minuteWheel.setVisibleItemCount(2);
                    owner.ampmWheel.setVisibleItemCount(2);
                    return;
                }
                return;
            }
            return;
        }
        View view = owner.findViewById(ViewIds.wheel_parent);
        if (view != null) {
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            int wheelHeight = owner.getContext().getResources().getDimensionPixelSize(DimenIds.wheel_height);
            // Restores only when the height differs, so repeated close events don't re-apply the
            // layout or the item counts.
            if (layoutParams2.height != wheelHeight) {
                layoutParams2.height = wheelHeight;
                view.setLayoutParams(layoutParams2);
                owner.dateWheel.setVisibleItemCount(3);
                owner.hourWheel.setVisibleItemCount(3);
                owner.minuteWheel.setVisibleItemCount(3);
                owner.ampmWheel.setVisibleItemCount(3);
            }
        }
    }

    /**
     * A null error still switches the views and schedules the task; it only skips block detection
     * and logging.
     */
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        if (owner.adView != null) {
            owner.adView.setVisibility(View.GONE);
        }
        if (owner.minedorAd != null) {
            owner.minedorAd.setVisibility(View.VISIBLE);
        }
        owner.placeBannerOnTop();
        // Schedules ActionTask kind 24 with this callback, to run 50 seconds later.
        Utils.runOnMainThreadDelayed(new ActionTask(this, 24), 50000);
        if (loadAdError != null) {
            // Only a failure that AdBlockDetector recognizes sets the flag; other failures keep
            // the earlier state, and onAdLoaded2 clears it.
            if (AdBlockDetector.isBlocked(loadAdError)) {
                AdBlockDetector.setBlocked(true);
            }
            StringBuilder stringBuilder = new StringBuilder("Ad failed load: ");
            stringBuilder.append(loadAdError.getMessage());
            MainApplication.logDebug(stringBuilder.toString());
        }
    }

    public final void onAdLoaded2() {
        if (owner.adView != null) {
            owner.adView.setVisibility(View.VISIBLE);
        }
        if (owner.minedorAd != null) {
            owner.minedorAd.setVisibility(View.GONE);
        }
        AdBlockDetector.setBlocked(false);
        owner.placeBannerOnTop();
    }

    public final void onImeBack(EditTextBackEvent editTextBackEvent, String str) {
        if (owner.dialogRoot != null) {
            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(owner.dialogRoot);
            // Back with the keyboard visible only hides the keyboard. A second back, or one where
            // the root has no insets, closes the dialog.
            if (rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                owner.hideKeyboard();
                return;
            }
        }
        owner.closeDialog(false);
    }
}
