/*
 * Runs one of several deferred UI actions on a ReminderEntryDialog, chosen by the action code.
 * Code 0 finishes dismissal and fires a one-shot callback, 1 creates and loads the banner ad, 2
 * focuses the title and shows the keyboard, and 3 attaches the wheel listeners. Code 4 sets the
 * content holder to the banner offset, and any other code animates it there. Several branches
 * return early when the dialog is dismissing or a view is missing, so a late run does nothing.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public final class ViewActionRunnable implements Runnable {
   public final int action;
   public final ReminderEntryDialog dialog;

   public ViewActionRunnable(ReminderEntryDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      int action = this.action;
      ReminderEntryDialog dialog = this.dialog;
      if (action == 0) {
         ReminderEntryDialog.dismissFromCallback(dialog);
         ActionTask callback = dialog.onDismissCallback;
         // The field is cleared before the callback runs, so it fires at most once even if this
         // runs again.
         dialog.onDismissCallback = null;
         if (callback != null) {
            callback.run();
         }
      } else if (action != 1) {
         if (action == 2) {
            // show the keyboard for the title field
            if (dialog.dismissStarted || !dialog.isShowing()) {
               return;
            }

            TextView titleView = dialog.titleView;
            if (titleView == null) {
               return;
            }

            titleView.setCursorVisible(true);
            titleView.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) titleView.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
               inputMethodManager.showSoftInput(titleView, 0);
            }

            View dialogRoot = dialog.dialogRoot;
            if (dialogRoot != null) {
               // Asks for a fresh dispatch of window insets to the root after the keyboard
               // request.
               ViewCompat.requestApplyInsets(dialogRoot);
            }
         } else if (action != 3) {
            if (action != 4) {
               // Any code above 4 lands here and animates the content holder to the banner offset
               // over 450 ms with the overshoot interpolator.
               dialog.contentHolder.animate().translationY(dialog.getBannerOffset()).setDuration(450L).setInterpolator(dialog.overshootInterpolator).start();
            } else if (!dialog.dismissStarted) {
               View contentHolder = dialog.contentHolder;
               // Snaps only when the holder's translation is zero or positive.
               if (contentHolder != null && contentHolder.getTranslationY() >= 0.0F) {
                  dialog.contentHolder.setTranslationY(dialog.getBannerOffset());
               }
            }
         } else {
            dialog.dateWheel.setOnWheelChangeListener(dialog);
            dialog.hourWheel.setOnWheelChangeListener(dialog);
            dialog.minuteWheel.setOnWheelChangeListener(dialog);
            dialog.ampmWheel.setOnWheelChangeListener(dialog);
         }
      } else {
         // No banner is loaded when the dialog has no banner layout.
         if (dialog.adBannerLayout == null) {
            return;
         }

         // create the banner view on first use
         if (dialog.bannerContainer == null) {
            FrameLayout container = (FrameLayout) dialog.findViewById(ViewIds.adview_holder);
            dialog.bannerContainer = container;
            if (container == null) {
               return;
            }

            AdView adView = new AdView(dialog.getContext());
            dialog.adView = adView;
            dialog.bannerContainer.addView(adView);
         }

         // The size is computed from the container on every run, then the load reports to a
         // KeyboardAdCallback tied to this dialog.
         AdSize adSize = Utils.getAdSize(dialog, dialog.bannerContainer);
         AdView adView = dialog.adView;
         String adUnitId = dialog.getContext().getString(StringIds.adaptive_banner_id);
         AdLoader.loadBanner(new KeyboardAdCallback(dialog), adSize, adView, adUnitId);
      }

   }
}
