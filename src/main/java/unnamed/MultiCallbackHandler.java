/*
 * Carries callbacks from ads, billing, permissions, wheel pickers, sound choice and a question
 * dialog to the screens that own them. Some methods branch on kind; others cast target to a single
 * type. The billing flow starts in onClientReady, returns in onQueryPurchasesResponse and goes
 * either to onPurchasesResult or to the product listener, all on a TypeUtils target. Banner
 * success shows the ad view and hides the fallback minedorAd view; failure does the reverse and
 * schedules an ActionTask 50 seconds later. Permission results act only on 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.ad.AdFragmentActivityImpl;
import com.minedor.alarm.preference.BackgroundPreferenceCompat;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

import java.io.File;
import java.util.List;

/**
 * One handler serves many callback interfaces. kind picks the behavior and the type the target
 * must have, and a mismatched pair fails with ClassCastException.
 * The library parts (protobuf schema factories and group encoding, Glide stream reader and model
 * loader factory, the inlined Play Billing purchase query) are kept apart in
 * MultiCallbackHandlerLibraryCases.
 */
public final class MultiCallbackHandler implements AdLoadCallback3, PermissionCallback, OnWheelItemSelectedListener, SoundSelectionListener, PurchasesUpdatedListener, PurchasesResponseListener, OnButtonPressListener, AdLoadCallback, ProductListener, OnUserEarnedRewardListener, ErrorCallback {

   /**
    * Picks the branch in onBannerLoaded, onPermissionResult, onAdFailedToLoad and onItemSelected;
    * values not matched fall to each method's default.
    */
   public final int kind;
   public final Object target;

   public MultiCallbackHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /** Kind 31: looks up the "inapp" purchases already owned, before the product is offered. */
   @Override
   public void onClientReady(BillingClient client) {
      // This handler is also the response listener, so the reply arrives in
      // onQueryPurchasesResponse.
      client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), this);
   }

   /** An owned purchase is handled as a new one; with none, the product is offered (TypeUtils.productListener). */
   @Override
   public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
      TypeUtils billing = (TypeUtils)this.target;
      // A non-zero response code also takes the product path, not just an empty list.
      if (result.getResponseCode() == 0 && !purchases.isEmpty()) {
         onPurchasesResult(result, purchases);
      } else {
         billing.productListener.onClientReady(billing.client);
      }
   }

   /** AdLoadCallback3's name for onBannerLoaded. */
   @Override
   public void onAdLoaded2() {
      onBannerLoaded();
   }

   /**
    * Shows the banner, hides the fallback view and clears the ad-block flag; kind 2 also brings
    * the banner to the front, kind 3 targets an AdDialog, any other kind an
    * AdFragmentActivityImpl.
    */
   public void onBannerLoaded() {
      switch (this.kind) {
         case 2: {
            AdActivityImpl activity = (AdActivityImpl)this.target;
            activity.adView.setVisibility(View.VISIBLE);
            activity.minedorAd.setVisibility(View.GONE);
            AdBlockDetector.setAdBlocked(false);
            activity.bringBannerToFront();
            return;
         }
         case 3: {
            AdDialog dialog = (AdDialog)this.target;
            dialog.adView.setVisibility(View.VISIBLE);
            dialog.minedorAd.setVisibility(View.GONE);
            AdBlockDetector.setAdBlocked(false);
            return;
         }
         default: {
            AdFragmentActivityImpl activity = (AdFragmentActivityImpl)this.target;
            activity.adView.setVisibility(View.VISIBLE);
            activity.minedorAd.setVisibility(View.GONE);
            AdBlockDetector.setAdBlocked(false);
            return;
         }
      }
   }

   @Override
   public void onSoundTypeSelected(int type) {
      SoundClickListener picker = (SoundClickListener)this.target;
      Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
      AlarmClockDialog dialog = picker.dialog;
      String sound = dialog.alarmClock.N_SOUND;
      if (sound != null) {
         Uri parsed = Uri.parse(sound);
         if (parsed != null) {
            uri = parsed;
         }
      }

      Intent intent = SoundTypeDialog.createRingtoneIntent(uri, type);

      try {
         // An activity that implements ActivityResultBack gets the pick back under request code
         // 817 with the dialog attached; otherwise the picker starts with no result path.
         if (MainApplication.getCurrentActivity() instanceof ActivityResultBack) {
            ((ActivityResultBack)MainApplication.getCurrentActivity()).launchForResult(intent, 817, dialog);
         } else {
            MainApplication.getCurrentActivity().startActivity(intent);
         }
      } catch (Exception e) {
         // Any launch failure is only printed; a null current activity throws NullPointerException
         // in startActivity and also ends here.
         e.printStackTrace();
      }
   }

   /** PermissionCallback's name for onPermissionResult. */
   @Override
   public void onResult(int result) {
      onPermissionResult(result);
   }

   public void onPermissionResult(int result) {
      // In every kind a result other than 0 does nothing.
      switch (this.kind) {
         case 6:
            if (result == 0) {
               // Kind 6 opens a ColorFadeHost keyed "alarm_clock" whose result goes to an
               // AlarmRowListener wrapping this handler.
               ColorFadeHost host = new ColorFadeHost(MainApplication.getCurrentActivity(), "alarm_clock");
               host.resultListener = new AlarmRowListener(this);
               host.show();
            }
            return;
         case 10:
            if (result == 0) {
               // Kind 10 asks for any openable image; request code 274 marks the reply when the
               // activity can receive results.
               Intent intent = new Intent("android.intent.action.GET_CONTENT");
               intent.addCategory("android.intent.category.OPENABLE");
               intent.setType("image/*");
               Activity activity = ((BackgroundPreferenceCompat)this.target).activity;
               if (activity instanceof ActivityResultBack) {
                  ((ActivityResultBack)activity).launchForResult(intent, 274);
               } else {
                  activity.startActivity(intent);
               }
            }
            return;
         case 17:
            // Kind 17 expands the search lists of the SearchListener's activity.
            if (result == 0) {
               ((SearchListener)this.target).activity.expandSearchLists();
            }
            return;
         default:
            if (result == 0) {
               MainApplication.logDebug("SPEECH START");
               // Other kinds open a ColorFadeHost keyed "1" whose error listener is a new handler
               // of kind 18; onError in this class only logs the message.
               ColorFadeHost host = new ColorFadeHost(MainApplication.getCurrentActivity(), "1");
               host.errorListener = new MultiCallbackHandler(this, 18);
               host.show();
            }
            return;
      }
   }

   @Override
   public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
      onPurchasesResult(result, purchases);
   }

   /**
    * Nothing happens while billing.callback is null. Play Billing code 0 (OK) and 7 (item already
    * owned) both pass each purchase to handlePurchase and then call restartAfterImport; 5
    * (developer error) and 6 (error) show the debug message as a toast; other codes are ignored.
    */
   public void onPurchasesResult(BillingResult result, List<Purchase> purchases) {
      TypeUtils billing = (TypeUtils)this.target;
      if (billing.callback != null) {
         int code = result.getResponseCode();
         if (code == 0) {
            MainApplication.logDebug("Purchase ok");
            // A null list skips the loop, but restartAfterImport still runs.
            if (purchases != null) {
               for (Purchase purchase : purchases) {
                  billing.handlePurchase(purchase);
               }
            }

            billing.callback.restartAfterImport();
            return;
         }

         if (code == 5 || code == 6) {
            MainApplication.logDebug(result.getDebugMessage() + ", responseCode = " + code);
            String message = result.getDebugMessage();
            MainApplication.logDebug(message);
            Utils.showToast(message);
            return;
         }

         if (code == 7) {
            MainApplication.logDebug("Already ok");
            if (purchases != null) {
               for (Purchase purchase : purchases) {
                  billing.handlePurchase(purchase);
               }
            }

            billing.callback.restartAfterImport();
         }
      }
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      // Shows the fallback view, hides the ad view and schedules an ActionTask after 50000 ms,
      // whose kind is 2, 3 or 5 depending on the branch; an ad-block error also sets the global
      // flag.
      switch (this.kind) {
         case 2: {
            AdActivityImpl activity = (AdActivityImpl)this.target;
            activity.adView.setVisibility(View.GONE);
            activity.minedorAd.setVisibility(View.VISIBLE);
            // Only the kind 2 activity brings the banner to the front after a failure.
            activity.bringBannerToFront();
            Utils.runOnMainThreadDelayed(new ActionTask(this, 2), 50000L);
            // A null error still gets the view swap and the scheduled task, but no flag and no
            // log.
            if (error != null) {
               if (AdBlockDetector.isAdBlockError(error)) {
                  AdBlockDetector.setAdBlocked(true);
               }

               MainApplication.logDebug("Ad failed load: " + error.getMessage());
            }
            return;
         }
         case 3: {
            AdDialog dialog = (AdDialog)this.target;
            dialog.adView.setVisibility(View.GONE);
            dialog.minedorAd.setVisibility(View.VISIBLE);
            Utils.runOnMainThreadDelayed(new ActionTask(this, 3), 50000L);
            if (error != null) {
               if (AdBlockDetector.isAdBlockError(error)) {
                  AdBlockDetector.setAdBlocked(true);
               }

               MainApplication.logDebug("Ad failed load: " + error.getMessage());
            }
            return;
         }
         case 4: {
            AdFragmentActivityImpl activity = (AdFragmentActivityImpl)this.target;
            activity.adView.setVisibility(View.GONE);
            activity.minedorAd.setVisibility(View.VISIBLE);
            Utils.runOnMainThreadDelayed(new ActionTask(this, 5), 50000L);
            if (error != null) {
               if (AdBlockDetector.isAdBlockError(error)) {
                  AdBlockDetector.setAdBlocked(true);
               }

               MainApplication.logDebug("Ad failed load: " + error.getMessage());
            }
            return;
         }
         default: {
            // Other kinds forward the error on the main thread to an AdLoadCallback3 target.
            AdLoadCallback3 callback = (AdLoadCallback3)this.target;
            Utils.runOnMainThread(new RunnableTask3(5, callback, error, false));
            return;
         }
      }
   }

   @Override
   public void onAdLoaded(Object loaded) {
      // The loaded object must be a BannerAd; when it is null, the refresh callback is skipped but
      // the AdCallbackRunnable of kind 1 still runs on the main thread.
      BannerAd ad = (BannerAd)loaded;
      AdLoadCallback3 callback = (AdLoadCallback3)this.target;
      if (ad != null) {
         ad.setAdRefreshCallback(new BannerRefreshCallback(callback));
      }

      Utils.runOnMainThread(new AdCallbackRunnable(callback, 1));
   }

   @Override
   public void onError(String message) {
      MainApplication.logDebug(message);
   }

   @Override
   public void onItemSelected(WheelPicker picker, Object item, int position) {
      switch (this.kind) {
         // Kind 7 only marks the alarm dialog as changed.
         case 7:
            ((AlarmClockDialog)this.target).changed = true;
            return;
         case 13: {
            CustomTimeDialog durationPicker = (CustomTimeDialog)this.target;
            // Wheel positions are used as values directly, so position 3 on the hour wheel means 3
            // hours.
            durationPicker.days = durationPicker.dayWheel.getCurrentItemPosition();
            durationPicker.hours = durationPicker.hourWheel.getCurrentItemPosition();
            durationPicker.minutes = durationPicker.minuteWheel.getCurrentItemPosition();
            durationPicker.updateDurationText();
            return;
         }
         default: {
            CustomRepeatDialog dialog = (CustomRepeatDialog)this.target;
            dialog.dayOffset = dialog.dayWheel.getCurrentItemPosition();
            dialog.hourValue = dialog.hourWheel.getCurrentItemPosition();
            dialog.minuteValue = dialog.minuteWheel.getCurrentItemPosition();
            // The title gets each non-zero value followed by the first letter of its unit string,
            // lowercased; zero parts are left out. For example dayOffset 0, hourValue 2 and
            // minuteValue 30 give the repeat text plus " 2 h 30 m" when those strings start with H
            // and M.
            String title = dialog.getContext().getString(StringIds.repeat_every);
            if (dialog.dayOffset > 0) {
               title = TextJoiner.join(title, " ").append(dialog.dayOffset).append(" ").append(dialog.getContext().getString(StringIds.day_up).substring(0, 1).toLowerCase()).toString();
            }

            if (dialog.hourValue > 0) {
               title = TextJoiner.join(title, " ").append(dialog.hourValue).append(" ").append(dialog.getContext().getString(StringIds.hour_up).substring(0, 1).toLowerCase()).toString();
            }

            if (dialog.minuteValue > 0) {
               title = TextJoiner.join(title, " ").append(dialog.minuteValue).append(" ").append(dialog.getContext().getString(StringIds.minute_up).substring(0, 1).toLowerCase()).toString();
            }

            dialog.byTimeTitle.setText(title);
            return;
         }
      }
   }

   @Override
   public void onPressButton(QuestionDialog dialog, int button) {
      // target is a ClickRouter whose own target is the background preference.
      BackgroundPreferenceCompat preference = (BackgroundPreferenceCompat)((ClickRouter)this.target).target;
      // Only button -1 clears the background; any other button changes nothing.
      if (button == -1) {
         preference.hasImage = false;
         preference.persistBoolean(false);
         ImageView thumbnail = preference.thumbnailView;
         if (thumbnail != null) {
            thumbnail.setImageBitmap(null);
         }

         // The image and its thumbnail are each deleted only if the file exists.
         File background = MainApplication.getBackgroundFile();
         if (background.exists()) {
            background.delete();
         }

         File backgroundThumbnail = MainApplication.getBackgroundThumbnailFile();
         if (backgroundThumbnail.exists()) {
            backgroundThumbnail.delete();
         }

         if (MainApplication.getCurrentActivity() != null) {
            // Tint 0 goes to the decor view of the current window, and only when an activity is
            // open.
            ViewTools.tintBackground(0, MainApplication.getCurrentActivity().getWindow().getDecorView());
         }

         preference.notifyChanged();
      }
   }

   /**
    * An earned reward sets adPending on the target of the BillingSession.
    */
   @Override
   public void onUserEarnedReward(RewardItem item) {
      ((BillingSession)this.target).target.adPending = true;
   }
}
