/*
 * Carries events from rewarded ads, settings screens, pickers and question dialogs to the screen
 * or manager that owns them. Rewarded ad state sits in RewardedAdLoader objects held by
 * RewardedAdManager2 and SyncTracker. clearRewardedAds and resetAdState change that state and
 * trigger a listener pass, and notifyListeners fans the change out to registered listeners. Dialog
 * results often chain: a branch builds a new dialog whose listener is another SwitchingCallback or
 * helper holding this instance, so the next answer comes back here under a different kind.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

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
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * One callback serves many interfaces. `kind` picks the behaviour, and `target` holds the object
 * that behaviour casts to. A kind paired with the wrong target type fails with ClassCastException.
 * The library parts (zip4j decrypter, Glide stream encoder, Gson field setter, Tink key bytes, file
 * channel, coroutine Task listener) are kept apart in SwitchingCallbackLibraryCases.
 */
public final class SwitchingCallback implements OnUserEarnedRewardListener, OnButtonPressListener, SoundSelectionListener, PermissionCallback, FolderChooseCallback, ListSelectorListener, ImeBackListener {
    /**
     * Most methods test kind. A kind not named in a method's switch falls to that method's default
     * branch, so calling a method meant for another kind runs that default rather than doing
     * nothing.
     */
    public final int kind;
    /**
     * target is not final. Methods that use it cast it, and kinds 15, 16 and 17 reach one level
     * deeper through the holder's own target field.
     */
    public Object target;

    public SwitchingCallback(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 clears the RewardedAdManager2 slot and any other kind clears the SyncTracker slot. In
     * both cases requestLoad runs afterwards whether or not anything was cleared, so a new load is
     * always requested.
     */
    public final void clearRewardedAds() {
        switch (kind) {
            case 2: {
                RewardedAdManager2 adManager2 = RewardedAdManager2.INSTANCE;
                adManager2.getClass();
                MainApplication.logDebug("RewardedNewListAdManager: clear");
                RewardedAdLoader state = adManager2.state;
                // Only a loaded ad or a load in flight counts as state to drop. With neither, the
                // fields and listeners are left untouched.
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
                RewardedAdLoader state = syncTracker.state;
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

    /** Kind 16: the sound type picked in SoundTypeDialog (ClickRouter kind 25). */
    @Override
    public final void onSoundTypeSelected(int type) {
        launchRingtonePicker(type);
    }

    /**
     * Opens the system picker for the picked sound type.
     */
    public final void launchRingtonePicker(int requestCode) {
        switch (kind) {

            case 16:
                SoundChoicePreferenceCompat compat = (SoundChoicePreferenceCompat) ((ClickRouter) target).target;
                String currentValue = compat.getPersistedString(null);
                // The stored choice becomes the picker's starting Uri only when it is non-empty
                // and differs from defaultSound. An empty value or the default gives null.
                Uri current = !TextUtils.isEmpty(currentValue) && !TextUtils.equals(currentValue, compat.defaultSound) ? Uri.parse(currentValue) : null;
                Intent intent = SoundTypeDialog.createRingtoneIntent(current, requestCode);
                // A context that is not an Activity gets a plain startActivity. An
                // ActivityResultBack launches for result with compat.requestCode, while
                // requestCode only went into the intent. Any other Activity starts the picker
                // without a result.
                if (!(compat.getContext() instanceof Activity)) {

                    compat.getContext().startActivity(intent);

                } else if (compat.getContext() instanceof ActivityResultBack) {

                    ((ActivityResultBack) compat.getContext()).launchForResult(intent, compat.requestCode);

                } else {

                    ((Activity) compat.getContext()).startActivity(intent);

                }
                break;
            default:
                // Other kinds expect a SoundHolderClickListener. The timer's N_SOUND replaces the
                // default notification Uri when it is non-null and parses to a non-null Uri.
                SoundHolderClickListener holder = (SoundHolderClickListener) target;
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

                // When the current activity is an ActivityResultBack, the picker launches under
                // the fixed request code 817 with the dialog passed along. Any exception from
                // either launch is printed and dropped.
                try {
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

    /** FolderChooseCallback's name for onFilePicked. */
    @Override
    public void onArchiveFolderSelected(File file) {
        onFilePicked(file);
    }

    /**
     * A null file means nothing was picked, so nothing changes. Otherwise the folder is saved
     * first, then the screen's label and archive list are refreshed from it.
     */
    public void onFilePicked(File file) {
        SDCardDataArchivingActivity host = ((ArchivingClickListener) target).activity;
        if (file != null) {

            MainApplication.setArchivingFolder(file);
            host.connectionText.setText(file.getName());
            host.reloadArchives();

        }
    }

    /** ListSelectorListener's name for onItemsSelected. */
    @Override
    public void onSelected(ArrayList result) {
        onItemsSelected(result);
    }

    /**
     * Only the first selected calendar is used, and an empty list does nothing. The
     * DispatchHandler is attached before launchSync so the sync has its callback from the start.
     */
    public void onItemsSelected(ArrayList result) {
        if (result.size() > 0) {
            Object first = result.get(0);

            CalendarEntry item = (CalendarEntry) first;
            CalendarSyncer syncer = new CalendarSyncer(item.id);
            syncer.callback = new DispatchHandler(6, this, item);

            syncer.launchSync();
        }
    }

    /**
     * Unlike clearRewardedAds, this marks the ad as dismissed, always notifies and requests no new
     * load. target must be the RewardedAdLoader itself.
     */
    public final void resetAdState() {

        RewardedAdLoader state = (RewardedAdLoader) target;

        state.loading = false;

        state.loadedAd = null;
        state.dismissed = true;
        state.callback.notifyListeners();
    }

    /** PermissionCallback's name for onDialogResult. */
    @Override
    public void onResult(int which) {
        onDialogResult(which);
    }

    /**
     * Most branches act only when which is 0 and ignore other values. Kind 17 also acts on other
     * values, finishing the speech screen.
     */
    public void onDialogResult(int which) {
        switch (kind) {

            case 14: {

                if (which == 0) {
                    // Asks for an openable file of any MIME type under request code 262. The
                    // result goes back to the activity held by the DeleteDataClickListener.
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

                    // The card id scopes the dialog, and the ConfirmListener and the kind 4
                    // DismissHandler both receive this instance.
                    ColorFadeHost rl = new ColorFadeHost(MainApplication.getCurrentActivity(), speechActivity.cardId);
                    rl.resultListener = new ConfirmListener(this);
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
                    // With no calendars, a toast is shown instead of an empty list. Otherwise the
                    // chosen calendar comes back through onSelected to a kind 23 instance whose
                    // target is this one.
                    ArrayList array = CalendarHelper2.getCalendars();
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

                    PickerUtils.putBoolean("missed_call", true);
                    ((TabletActionRunnable) target).activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_MISSED_CALL"));

                }
                break;
            }

            default: {

                if (which == 0) {
                    ColorFadeHost rl = new ColorFadeHost(MainApplication.getCurrentActivity(), "timers");
                    rl.resultListener = new TimersListener(this);
                    rl.show();
                }
                break;
            }
        }
    }

    /**
     * target must be a DeleteDataClickListener. The activity's result is set to -1,
     * Activity.RESULT_OK, before Utils.restart is called with it.
     */
    public final void restartAfterImport() {
        Activity activity = ((DeleteDataClickListener) target).activity;
        int i = SettingsActivity.NO_FLAGS;
        Nklib.func4(activity);
        activity.setResult(-1);
        Utils.restart(activity);
    }

    /**
     * Kind 4 notifies RewardedAdListener entries on a RewardedAdManager2, and any other kind
     * notifies InterstitialAdListener entries on a SyncTracker. Each pass walks a copy, so adding
     * or removing listeners during onAdStateChanged does not disturb the pass, and listeners added
     * meanwhile are first called on the next pass.
     */
    public final void notifyListeners() {

        int kind1 = this.kind;
        switch (kind1) {

            case 4: {

                ArrayList listeners = ((RewardedAdManager2) target).listeners;
                if (!listeners.isEmpty()) {
                    ArrayList copy = new ArrayList(listeners);
                    int size = copy.size();

                    int i = 0;
                    while (i < size) {
                        Object entry = copy.get(i);
                        i = i + 1;

                        ((RewardedAdListener) entry).onAdStateChanged();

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

                        ((InterstitialAdListener) entry).onAdStateChanged();

                    }
                }

                break;
            }
        }
    }

    /**
     * Kind 2 wraps the callback for a RewardedAd and any other kind for a RewardedInterstitialAd.
     * A target of the other type fails the cast.
     */
    public final void setAdEventCallback2(FullScreenCallback callback) {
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
    public void onImeBack(EditTextBackEvent ctrl, String fallbackText) {
        RepeatDialog dialog = (RepeatDialog) target;
        dialog.numberEdit.setCursorVisible(false);
        Utils.hideSoftInput(dialog.numberEdit);
    }

    @Override
    public void onPressButton(QuestionDialog dialog, int which) {
        switch (kind) {

            case 12: {

                if (which == -1) {

                    // Confirming opens a second question, so deleting all data needs two
                    // confirmations. DeleteAllListener receives this instance.
                    new QuestionDialog(((DeleteDataClickListener) target).activity, StringIds.delete_all_data_question2, new DeleteAllListener(this)).show();

                }
                break;
            }


            case 15: {

                // The share callback gets the dialog's items on -1 and null otherwise, and the
                // dialog is dismissed in both cases.
                ShareDialog shareDialog = (ShareDialog) ((ClickRouter) target).target;
                if (which == -1) {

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
        switch (kind) {

            case 10: {

                ((SettingsActivity) ((TypeUtils) target).activity).rewardShown = true;
                break;
            }

            default: {

               ((TabletActivity)((DispatchHandler)target).context).pendingFlag=true;

                break;
            }
        }
    }

    /**
     * Shows the loaded ad over activity and forwards callback as the reward listener.
     */
    public final void requestRewardedAd(Activity activity, OnUserEarnedRewardListener callback) {
        // The cast checks that `target` matches the kind: a rewarded ad for kind 2, a rewarded
        // interstitial otherwise.
        switch (kind) {
            case 2: {
                RewardedAd ad = (RewardedAd) target;
                ad.show(activity, callback);
                break;
            }
            default: {
                RewardedInterstitialAd ad = (RewardedInterstitialAd) target;
                ad.show(activity, callback);
                break;
            }
        }
    }
}
