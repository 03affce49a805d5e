package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.SoundChoicePreferenceCompat;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * One callback serves many interfaces. `kind` picks the behaviour, and `target` holds the object
 * that behaviour casts to. A kind paired with the wrong target type fails with ClassCastException.
 */
public final class SwitchingCallback implements OnUserEarnedRewardListener, OnButtonPressListener, ByteReader, OnDialogResultListener, RingtonePickerCallback, PermissionCallback, OnCompleteListener, FilePickCallback, FileChannelSource, ItemsSelectionCallback, ImeBackListener {
    public final int kind;
    public Object target;

    public SwitchingCallback(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 9 wraps a Field. It is made accessible up front so that setFieldValue can write private
     * fields.
     */
    public SwitchingCallback(Field field) {

        this.kind = 9;
        this.target = field;
        field.setAccessible(true);
    }

    /**
     * Kind 18 leaves `target` null, so any method that reads `target` gets null.
     */
    public SwitchingCallback() {
        this.kind = 18;
    }

    /**
     * Wraps `length` fresh random bytes as kind 8, the same form parseKey uses for key bytes.
     */
    public static SwitchingCallback ofKind(int length) {
        return new SwitchingCallback(ByteKey.copyFrom(SecureRandomUtil.randomBytes(length)), 8);
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        // `target` must be a File. If the file cannot be opened, FileNotFoundException propagates.
        return new FileInputStream((File) target).getChannel();
    }

    /**
     * Kind 2 clears the list manager, and any other kind clears the settings manager. Listeners
     * hear about it only if a loaded ad or a pending load was dropped. A new load is requested
     * either way.
     */
    public final void clearRewardedAds() {
        switch (kind) {
            case 2: {
                RewardedAdManager2 adManager2 = RewardedAdManager2.INSTANCE;
                adManager2.getClass();
                MainApplication.logDebug("RewardedNewListAdManager: clear");
                AdRequestState state = adManager2.state;
                if (state.loadedAd != null || state.loading) {
                    state.loadedAd = null;
                    state.loading = false;
                    state.dismissed = false;
                    state.callback.notifyListeners();
                }
                adManager2.requestLoad();
                break;
            }
            default: {
                SyncTracker syncTracker = SyncTracker.INSTANCE;
                syncTracker.getClass();
                MainApplication.logDebug("RewardedSettingsAdManager: clear");
                AdRequestState state = syncTracker.state;
                if (state.loadedAd != null || state.loading) {
                    state.loadedAd = null;
                    state.loading = false;
                    state.dismissed = false;
                    state.callback.notifyListeners();
                }
                syncTracker.requestLoad();
                break;
            }
        }
    }

    @Override
    public final int read(byte[] bytes, int start, int len) {
        KeyStreamCipher cipher = (KeyStreamCipher) target;
        // Negative start or len reports an error and returns 0 with the bytes untouched. start +
        // len must not exceed bytes.length, or indexing throws.
        if (start >= 0 && len >= 0) {

            int n = start;
            while (n < start + len) {
                byte val = bytes[n];

                int i = (cipher.nextKeyByte() ^ (val & 255));

                byte enc = (byte) (i & 255);
                // The update must follow nextKeyByte for each byte. Reordering these calls changes
                // every later key byte.
                cipher.update(enc);
                bytes[n] = enc;

                n = n + 1;
            }

            return len;
        } else {

            ErrorReporter2.report("one of the input parameters were null in standard decrypt data");

            return 0;
        }
    }

    @Override
    public final void launchRingtonePicker(int requestCode) {
        switch (kind) {

            case 16:
                SoundChoicePreferenceCompat compat = (SoundChoicePreferenceCompat) ((ClickRouter) target).target;
                String currentValue = compat.getPersistedString(null);
                // An empty persisted value, or one equal to the default sound, is passed as null.
                Uri current = !TextUtils.isEmpty(currentValue) && !TextUtils.equals(currentValue, compat.defaultSound) ? Uri.parse(currentValue) : null;
                Intent intent = SoundTypeDialog.createRingtoneIntent(current, requestCode);
                // A non-Activity context starts the picker with no result. ActivityResultBack
                // hosts get the result under the preference's own requestCode.
                if (!(compat.getContext() instanceof Activity)) {

                    compat.getContext().startActivity(intent);

                } else if (compat.getContext() instanceof ActivityResultBack) {

                    ((ActivityResultBack) compat.getContext()).launchForResult(intent, compat.requestCode);

                } else {

                    ((Activity) compat.getContext()).startActivity(intent);

                }
                break;
            default:
                TimerHolder holder = (TimerHolder) target;
                // Falls back to the default notification sound unless the timer stores a sound
                // string.
                Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                TimerEditDialog dialog = holder.dialog;
                String sound = dialog.timer.N_SOUND;
                if (sound != null) {

                    Uri parsed = Uri.parse(sound);
                    if (parsed != null) {

                        uri = parsed;
                    }
                }

                Intent intent2 = SoundTypeDialog.createRingtoneIntent(uri, requestCode);

                // Any launch failure is printed and swallowed. This includes a null current
                // activity, which throws on startActivity.
                try {
                    // Request code 817 is fixed, and the dialog is handed along to receive the
                    // result.
                    if ((MainApplication.getCurrentActivity() instanceof ActivityResultBack)) {

                        ((ActivityResultBack) MainApplication.getCurrentActivity()).launchForResult(intent2, 817, dialog);

                    } else {

                        MainApplication.getCurrentActivity().startActivity(intent2);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFilePicked(File file) {
        SDCardDataArchivingActivity host = ((ArchiveHolder) target).activity;
        // A null file leaves the folder and the screen unchanged.
        if (file != null) {

            MainApplication.setArchivingFolder(file);
            host.connectionText.setText(file.getName());
            host.reloadArchives();

        }
    }

    @Override
    public void onItemsSelected(ArrayList result) {
        // Only the first selected item is synced, and an empty selection does nothing.
        if (result.size() > 0) {
            Object first = result.get(0);

            FileItem item = (FileItem) first;
            CalendarSyncer syncer = new CalendarSyncer(item.path);
            syncer.callback = new DispatchHandler(6, this, item);

            syncer.launchSync();
        }
    }

    /**
     * Unlike clearRewardedAds, this marks the state as dismissed and always notifies listeners.
     */
    public final void resetAdState() {

        AdRequestState state = (AdRequestState) target;

        state.loading = false;

        state.loadedAd = null;
        state.dismissed = true;
        state.callback.notifyListeners();
    }

    @Override
    public void onDialogResult(int which) {
        // Only which == 0 acts, except for kind 17, where any other value finishes the activity.
        switch (kind) {

            case 14: {

                if (which == 0) {
                    // Accepts any openable file. The result comes back under request code 262.
                    Intent iimportContact = new Intent(Intent.ACTION_GET_CONTENT);
                    iimportContact.addCategory(Intent.CATEGORY_OPENABLE);
                    iimportContact.setType("*/*");
                    ((DeleteDataClickListener) target).activity.launchForResult(iimportContact, 262);
                }
                break;
            }

            case 17: {

                SpeechActivity speechActivity = (SpeechActivity) ((UiActionRunnable) target).target;
                if (which == 0) {

                    ColorFadeHost rl = new ColorFadeHost(MainApplication.getCurrentActivity(), speechActivity.cardId);
                    rl.listener = new ConfirmListener(this);
                    rl.setOnDismissListener(new DismissHandler(this, 4));

                    rl.show();

                } else {

                    int noFlag = SpeechActivity.NO_FLAG;
                    speechActivity.finishWithAnimation();

                }
                break;
            }

            case 24: {

                if (which == 0) {
                    ArrayList array = CalendarHelper2.getCalendars();
                    // With no calendars a toast is shown instead of an empty selector. The
                    // selector reports back through kind 23.
                    if (array.size() == 0) {

                        Utils.showToast(StringIds.no_calendars_aviable);

                    } else {
                        new ListSelectorDialog(((TabletActionRunnable) target).activity, StringIds.calendar, array, new SwitchingCallback(this, 23)).show();
                    }
                }
                break;
            }

            case 22: {

                if (which == 0) {

                    // The flag is stored before the broadcast is sent, so receivers read the new
                    // value.
                    PickerUtils.putBoolean("missed_call", true);
                    ((TabletActionRunnable) target).activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_MISSED_CALL"));

                }
                break;
            }

            default: {

                if (which == 0) {
                    ColorFadeHost rl = new ColorFadeHost(MainApplication.getCurrentActivity(), "timers");
                    rl.listener = new TimersListener(this);
                    rl.show();
                }
                break;
            }
        }
    }

    public final void restartAfterImport() {
        Activity activity = ((DeleteDataClickListener) target).activity;
        int i = SettingsActivity.NO_FLAGS;
        Nklib.func4(activity);
        // -1 is Activity.RESULT_OK, and it is set before the restart.
        activity.setResult(-1);
        Utils.restart(activity);
    }

    @Override
    public boolean encodeStreamToFile(Object data, File file, ActionContext options) {
        InputStream is = (InputStream) data;
        BufferPool byteArrayPool = (BufferPool) target;
        byte[] buffer = (byte[]) byteArrayPool.getArray(byte[].class, 65536);
        OutputStream os = null;
        try {

            try {
                os = new FileOutputStream(file);
                while (true) {

                    int read = is.read(buffer);
                    if (read != -1) {

                        os.write(buffer, 0, read);

                    } else {

                        os.close();

                        return true;
                    }
                }

            } catch (IOException e) {

                if (Log.isLoggable("StreamEncoder", 3)) {
                }

                boolean success = false;

                // Any IOException returns false, including failure to create the file.
                return success;
            }

        } finally {

            if (os != null) {
                try {
                    // On success the stream is already closed. Closing a FileOutputStream again
                    // has no effect.
                    os.close();
                } catch (IOException ignored) {
                    ;
                }
            }

            byteArrayPool.putArray(buffer);
        }
    }

    public final void notifyListeners() {

        int kind1 = this.kind;
        switch (kind1) {

            case 4: {

                ArrayList listeners = ((RewardedAdManager2) target).listeners;
                if (!listeners.isEmpty()) {
                    // Listeners are iterated over a copy so that callbacks can add or remove
                    // listeners without a ConcurrentModificationException.
                    ArrayList copy = new ArrayList(listeners);
                    int size = copy.size();

                    int i = 0;
                    while (i < size) {
                        Object entry = copy.get(i);
                        i = i + 1;

                        ((RewardedAdEntry) entry).ad.onAdStateChanged();

                    }
                }

                break;
            }


            default: {
                ArrayList listeners = ((SyncTracker) target).listeners;

                if (!listeners.isEmpty()) {
                    ArrayList copy = new ArrayList(listeners);
                    int size = copy.size();

                    int i = 0;
                    while (i < size) {
                        Object entry = copy.get(i);
                        i = i + 1;

                        ((SettingsAdEntry) entry).ad.onAdStateChanged();

                    }
                }

                break;
            }
        }
    }

    /**
     * Needs kind 9. IllegalAccessException is rethrown as AssertionError.
     */
    public final void setFieldValue(Serializable obj, Object val) {
        try {

            ((Field) target).set(obj, val);

        } catch (IllegalAccessException e) {

            ExceptionAndCodecHelper.throwAssertionError(e);

        }
    }

    public final void setAdEventCallback2(FullScreenCallback callback) {
        // Kind 2 expects a RewardedAd, and any other kind a RewardedInterstitialAd.
        switch (kind) {
            case 2:
                ((RewardedAd) target).setAdEventCallback(new RewardedCallbackBridge(callback));
                break;
            default:
                ((RewardedInterstitialAd) target).setAdEventCallback(new InterstitialCallbackBridge(callback));
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        TaskContinuation cont = (TaskContinuation) target;
        // The exception is checked before cancellation. A failure resumes the continuation with a
        // ResultFailure wrapper rather than throwing.
        if (exception == null) {

            if (task.isCanceled()) {

                cont.cancel(null);

            } else {

                cont.resumeWith(task.getResult());

            }

        } else {

            Object result = new ResultFailure(exception);
            cont.resumeWith(result);

        }
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String fallbackText) {
        RepeatDialog dialog = (RepeatDialog) target;
        dialog.numberEdit.setCursorVisible(false);
        Utils.hideSoftInput(dialog.numberEdit);
    }

    @Override
    public void onPressButton(QuestionDialog dialog, int which) {
        switch (kind) {

            // which == -1 confirms. Kind 12 asks a second QuestionDialog instead of acting
            // directly.
            case 12: {

                if (which == -1) {

                    new QuestionDialog(((DeleteDataClickListener) target).activity, StringIds.delete_all_data_question2, new DeleteAllListener(this)).show();

                }
                break;
            }


            case 15: {

                ShareDialog shareDialog = (ShareDialog) ((ClickRouter) target).target;
                if (which == -1) {

                    // The callback gets the items on confirm and null otherwise. The dialog is
                    // dismissed in both cases.
                    shareDialog.callback.onResult(shareDialog.items);

                } else {

                    shareDialog.callback.onResult(null);

                }

                shareDialog.dismiss();
                break;
            }

            default: {

                SwipeHolder swipeHolder = (SwipeHolder) target;
                if (which == -1) {

                    swipeHolder.confirm();

                } else {

                    swipeHolder.owner.exitEditMode();

                }
                break;
            }
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        // Kind 10 flags the settings activity, and any other kind flags the tablet activity.
        switch (kind) {

            case 10: {

                ((SettingsActivity) ((TypeUtils) target).activity).rewardEarned = true;
                break;
            }

            default: {

               ((TabletActivity)((DispatchHandler)target).context).pendingFlag=true;

                break;
            }
        }
    }

    public final void requestRewardedAd(Activity activity, OnUserEarnedRewardListener callback) {
        // The cast checks that `target` matches the kind. The request is built with 0 for rewarded
        // and 1 for rewarded interstitial.
        switch (kind) {
            case 2: {
                RewardedAd ad = (RewardedAd) target;
                new RewardRequest(this, callback, 0);
                break;
            }
            default: {
                RewardedInterstitialAd ad = (RewardedInterstitialAd) target;
                new RewardRequest(this, callback, 1);
                break;
            }
        }
    }
}
