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
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One handler serves many callback interfaces. kind picks the behavior and the type the target
 * must have, and a mismatched pair fails with ClassCastException.
 */
public final class MultiCallbackHandler implements AdLoadCallback3, PermissionCallback, OnWheelItemSelectedListener, PurchasesUpdatedCallback, OnButtonPressListener, AdLoadCallback, ProductListener, OnUserEarnedRewardListener, TypeAdapterFactory, ImageReader, ErrorCallback {

   public static final InfoFactoryImpl DEFAULT_FACTORY = new InfoFactoryImpl(1);
   public static final ShadedInfoFactoryImpl FALLBACK_FACTORY = new ShadedInfoFactoryImpl(1);
   public final int kind;
   public final Object target;

   public MultiCallbackHandler(int kind) {
      this.kind = kind;
      switch (kind) {
         case 1: {
            ShadedSchemaRegistry registry = ShadedSchemaRegistry.INSTANCE;
            // use the descriptor-based factory when it is on the classpath
            ShadedInfoFactory descriptorFactory;
            try {
               descriptorFactory = (ShadedInfoFactory)Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class[])null).invoke((Object)null, (Object[])null);
            } catch (Exception e) {
               descriptorFactory = FALLBACK_FACTORY;
            }

            // The default factory is listed first, then the descriptor factory or its fallback.
            ShadedInfoFactory[] factories = new ShadedInfoFactory[]{ShadedInfoFactoryImpl.DEFAULT, descriptorFactory};
            ShadedCompositeInfoFactory composite = new ShadedCompositeInfoFactory();
            composite.factories = factories;
            Charset charset = ShadedInternalCharsets.UTF_8;
            this.target = composite;
            return;
         }
         case 23:
            this.target = new CalendarImageSource(5);
            return;
         case 25:
            this.target = new ConcurrentHashMap<>(16);
            return;
         default: {
            // use the descriptor-based factory when it is on the classpath
            InfoFactory descriptorFactory;
            try {
               descriptorFactory = (InfoFactory)Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class[])null).invoke((Object)null, (Object[])null);
            } catch (Exception e) {
               descriptorFactory = DEFAULT_FACTORY;
            }

            InfoFactory[] factories = new InfoFactory[]{InfoFactoryImpl.DEFAULT, descriptorFactory};
            CompositeInfoFactory composite = new CompositeInfoFactory();
            composite.factories = factories;
            Charset charset = InternalCharsets.UTF_8;
            this.target = composite;
            return;
         }
      }
   }

   public MultiCallbackHandler(OutputEncoder encoder) {
      this.kind = 20;
      Charset charset = ShadedInternalCharsets.UTF_8;
      this.target = encoder;
      // The encoder points back at this handler, and encodeGroup passes that back-reference to
      // nested schemas.
      encoder.wrapper = this;
   }

   public MultiCallbackHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onClientReady(BillingClientHolder client) {
      PurchasesQueryListener listener = new ReminderList((NoteImeBackListener)this.target);
      // Queries in-app purchases with a 30000 ms timeout. A null return means the query was not
      // scheduled, so the failure is reported and the listener still receives the connection error
      // result.
      if (BillingClientHolder.executeAsync(new PurchaseQueryCallable(client, listener, "inapp"), 30000L, new TaskRunnable(13, client, listener), client.getMainHandler(), client.getExecutorService()) == null) {
         BillingResponse result = client.getConnectionErrorResult();
         client.reportFailure(9, result, zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC);
         listener.onQueryResult(result, zzca.zzk());
      }
   }

   @Override
   public void onBannerLoaded() {
      switch (this.kind) {
         case 2: {
            AdActivityImpl activity = (AdActivityImpl)this.target;
            activity.adView.setVisibility(View.VISIBLE);
            activity.houseAd.setVisibility(View.GONE);
            // A loaded banner shows that ads are not blocked.
            AdBlockDetector.setAdBlocked(false);
            activity.bringBannerToFront();
            return;
         }
         case 3: {
            AdDialog dialog = (AdDialog)this.target;
            dialog.adView.setVisibility(View.VISIBLE);
            dialog.houseAd.setVisibility(View.GONE);
            AdBlockDetector.setAdBlocked(false);
            return;
         }
         default: {
            AdFragmentActivityImpl activity = (AdFragmentActivityImpl)this.target;
            activity.adView.setVisibility(View.VISIBLE);
            activity.houseAd.setVisibility(View.GONE);
            AdBlockDetector.setAdBlocked(false);
            return;
         }
      }
   }

   @Override
   public int readUInt16() throws IOException {
      // Big-endian. Bytes 0x12 then 0x34 give 0x1234, and a missing byte throws
      // EndOfFileException.
      return readUInt8() << 8 | readUInt8();
   }

   @Override
   public void onSoundTypeSelected(int type) {
      AlarmSoundPicker picker = (AlarmSoundPicker)this.target;
      Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
      AlarmClockDialog dialog = picker.dialog;
      String sound = dialog.alarmClock.N_SOUND;
      // Starts from the alarm's stored sound. It falls back to the default notification sound when
      // none is stored or parsing gives null.
      if (sound != null) {
         Uri parsed = Uri.parse(sound);
         if (parsed != null) {
            uri = parsed;
         }
      }

      Intent intent = SoundTypeDialog.createRingtoneIntent(uri, type);

      try {
         // The result comes back under request code 817 only through ActivityResultBack. Other
         // activities just start the picker and get no result.
         if (MainApplication.getCurrentActivity() instanceof ActivityResultBack) {
            ((ActivityResultBack)MainApplication.getCurrentActivity()).launchForResult(intent, 817, dialog);
         } else {
            MainApplication.getCurrentActivity().startActivity(intent);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public int read(int length, byte[] buffer) throws IOException {
      int total = 0;
      int count = 0;

      // Loops because one read may return fewer bytes than asked.
      for (; total < length; total += count) {
         count = ((InputStream)this.target).read(buffer, total, length - total);
         if (count == -1) {
            break;
         }
      }

      // End of stream is an error only when nothing was read. A short stream returns the partial
      // count, for example 3 when 8 were asked, and length 0 returns 0.
      if (total == 0 && count == -1) {
         throw new EndOfFileException();
      }
      return total;
   }

   @Override
   public short readUInt8() throws IOException {
      // read returns 0 to 255, or -1 at end of stream.
      int value = ((InputStream)this.target).read();
      if (value == -1) {
         throw new EndOfFileException();
      }
      return (short)value;
   }

   @Override
   public ItemFactory build(RequestData data) {
      return new MultiTypeModelLoaderFactory((CalendarImageSource)this.target, 1);
   }

   @Override
   public void onPermissionResult(int result) {
      switch (this.kind) {
         case 6:
            // Every kind acts only when result is 0. Other results do nothing.
            if (result == 0) {
               ColorFadeHost host = new ColorFadeHost(MainApplication.getCurrentActivity(), "alarm_clock");
               host.resultListener = new AlarmRowListener(this);
               host.show();
            }
            return;
         case 10:
            if (result == 0) {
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
            if (result == 0) {
               ((CardButtonClickListener)this.target).target.expandSearchLists();
            }
            return;
         default:
            if (result == 0) {
               MainApplication.logDebug("SPEECH START");
               ColorFadeHost host = new ColorFadeHost(MainApplication.getCurrentActivity(), "1");
               // Speech errors reach onError, which only logs them.
               host.errorListener = new MultiCallbackHandler(this, 18);
               host.show();
            }
            return;
      }
   }

   public void onPurchasesResult(BillingResponse result, List purchases) {
      TypeUtils billing = (TypeUtils)this.target;
      // Without a callback nothing happens. Codes 0 and 7 handle each purchase and then restart.
      // Codes 5 and 6 show the debug message, and other codes are ignored.
      if ((SwitchingCallback)billing.callback != null) {
         int code = result.responseCode;
         if (code == 0) {
            MainApplication.logDebug("Purchase ok");
            // A null purchase list still restarts.
            if (purchases != null) {
               for (PurchaseRecord purchase : (List<PurchaseRecord>)purchases) {
                  billing.handlePurchase(purchase);
               }
            }

            ((SwitchingCallback)billing.callback).restartAfterImport();
            return;
         }

         if (code == 5 || code == 6) {
            MainApplication.logDebug(result.debugMessage + ", subResponseCode = " + result.subResponseCode);
            String message = result.debugMessage;
            MainApplication.logDebug(message);
            Utils.showToast(message);
            return;
         }

         if (code == 7) {
            MainApplication.logDebug("Already ok");
            if (purchases != null) {
               for (PurchaseRecord purchase : (List<PurchaseRecord>)purchases) {
                  billing.handlePurchase(purchase);
               }
            }

            ((SwitchingCallback)billing.callback).restartAfterImport();
         }
      }
   }

   public void encodeGroup(int fieldNumber, Object value, EncodingSchema schema) {
      OutputEncoder encoder = (OutputEncoder)this.target;
      MessageBase message = (MessageBase)value;
      // Group encoding puts a start tag with wire type 3 and an end tag with wire type 4, both
      // with the same field number, around the nested fields.
      encoder.writeTag(fieldNumber, 3);
      schema.writeTo(message, encoder.wrapper);
      encoder.writeTag(fieldNumber, 4);
   }

   public void encodeMessage(int fieldNumber, Object value, EncodingSchema schema) {
      MessageBase message = (MessageBase)value;
      OutputEncoder encoder = (OutputEncoder)this.target;
      // Length-delimited encoding writes wire type 2, then the size as a varint, then the bytes.
      // The size must equal what writeTo emits.
      encoder.writeTag(fieldNumber, 2);
      encoder.writeVarint(message.serializedSize(schema));
      schema.writeTo(message, this);
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      switch (this.kind) {
         case 2: {
            AdActivityImpl activity = (AdActivityImpl)this.target;
            activity.adView.setVisibility(View.GONE);
            activity.houseAd.setVisibility(View.VISIBLE);
            activity.bringBannerToFront();
            // Falls back to the house ad and schedules a follow-up action 50000 ms later. A null
            // error skips the block check and the log.
            Utils.runOnMainThreadDelayed(new ActionTask(this, 2), 50000L);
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
            dialog.houseAd.setVisibility(View.VISIBLE);
            Utils.runOnMainThreadDelayed(new ActionTask(this, 3), 50000L);
            if (error != null) {
               AdBlockDetector.setAdBlocked(true);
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
            activity.houseAd.setVisibility(View.VISIBLE);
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
            AdLoadCallback3 callback = (AdLoadCallback3)this.target;
            // Other kinds forward the failure to the target on the main thread.
            Utils.runOnMainThread(new RunnableTask3(5, callback, error, false));
            return;
         }
      }
   }

   @Override
   public void onAdLoaded(Object loaded) {
      BannerAd ad = (BannerAd)loaded;
      AdLoadCallback3 callback = (AdLoadCallback3)this.target;
      if (ad != null) {
         new BannerBinder(callback);
      }

      // The target is notified on the main thread even when the ad is null.
      Utils.runOnMainThread(new AdCallbackRunnable(callback, 1));
   }

   @Override
   public void onError(String message) {
      MainApplication.logDebug(message);
   }

   @Override
   public void onItemSelected(WheelPicker picker, Object item, int position) {
      switch (this.kind) {
         // Any wheel change marks the alarm dialog as changed.
         case 7:
            ((AlarmClockDialog)this.target).changed = true;
            return;
         case 13: {
            DurationPicker durationPicker = (DurationPicker)this.target;
            // Wheel positions are used directly as values, so position 0 means zero.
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
            String title = dialog.getContext().getString(StringIds.repeat_every);
            // Each nonzero part appends its value and the lowercased first letter of its unit
            // label, while zero parts are omitted. For example, 1 day and 30 minutes adds " 1 "
            // plus the day letter, then " 30 " plus the minute letter.
            if (dialog.dayOffset > 0) {
               title = UiUtils.builderOf(title, " ").append(dialog.dayOffset).append(" ").append(dialog.getContext().getString(StringIds.day_up).substring(0, 1).toLowerCase()).toString();
            }

            if (dialog.hourValue > 0) {
               title = UiUtils.builderOf(title, " ").append(dialog.hourValue).append(" ").append(dialog.getContext().getString(StringIds.hour_up).substring(0, 1).toLowerCase()).toString();
            }

            if (dialog.minuteValue > 0) {
               title = UiUtils.builderOf(title, " ").append(dialog.minuteValue).append(" ").append(dialog.getContext().getString(StringIds.minute_up).substring(0, 1).toLowerCase()).toString();
            }

            dialog.byTimeTitle.setText(title);
            return;
         }
      }
   }

   @Override
   public void onPressButton(QuestionDialog dialog, int button) {
      BackgroundPreferenceCompat preference = (BackgroundPreferenceCompat)((ClickRouter)this.target).target;
      // Only button -1 removes the background. Any other button leaves everything unchanged.
      if (button == -1) {
         preference.hasImage = false;
         preference.persistBoolean(false);
         // Clears the flag, the stored value and the thumbnail before deleting both files.
         ImageView thumbnail = preference.thumbnailView;
         if (thumbnail != null) {
            thumbnail.setImageBitmap(null);
         }

         File background = MainApplication.getBackgroundFile();
         if (background.exists()) {
            background.delete();
         }

         File backgroundThumbnail = MainApplication.getBackgroundThumbnailFile();
         if (backgroundThumbnail.exists()) {
            backgroundThumbnail.delete();
         }

         // Reapplies the background to the current window, skipped when no activity is current.
         if (MainApplication.getCurrentActivity() != null) {
            UiUtils.applyBackground(0, MainApplication.getCurrentActivity().getWindow().getDecorView());
         }

         preference.notifyChanged();
      }
   }

   /**
    * An earned reward only marks an ad as pending on the card fragment.
    */
   @Override
   public void onUserEarnedReward(RewardItem item) {
      ((CardFragment2)((BillingSession)this.target).target).adPending = true;
   }

   @Override
   public long skip(long count) throws IOException {
      InputStream stream = (InputStream)this.target;
      // Negative counts skip nothing.
      if (count < 0L) {
         return 0L;
      }

      long remaining;
      long skipped;
      for (remaining = count; remaining > 0L; remaining -= skipped) {
         skipped = stream.skip(remaining);
         if (skipped <= 0L) {
            // skip() made no progress, so step over a single byte by reading it
            if (stream.read() == -1) {
               break;
            }

            skipped = 1L;
         }
      }

      // Bytes actually skipped. This is less than count only at end of stream, for example 10
      // asked with 4 left returns 4.
      return count - remaining;
   }
}
