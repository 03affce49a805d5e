/*
 * Handles callbacks from the settings and tablet screens. These are notification and microphone
 * permission results, a calendar result that shows or hides a calendar card by broadcast, a
 * confirmed restore that replaces the database with one unzipped from a picked file, and a
 * confirmed rewarded-ad request. Each entry point branches on kind, while state and context carry
 * its inputs. Permission results reach onPermissionResult through onResult(int).
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import androidx.core.app.ActivityCompat;
import androidx.preference.Preference;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Single callback object whose behaviour depends on kind. Each constructor fixes kind and decides
 * what state and context hold, so every method casts them to the types its kind expects. The wrong
 * cast throws ClassCastException.
 * The library kinds (Glide, zip4j, Volley, Play Billing) are kept apart in
 * DispatchHandlerLibraryCases.
 */
public final class DispatchHandler implements OnButtonPressListener, PermissionCallback, BooleanCallback {

    /**
     * onPermissionResult treats kind 1 as voice input and every other kind as the notification
     * case. onPressButton treats kind 0 as the restore and every other kind as the rewarded ad.
     */
    public final int kind;
    /**
     * Holds the per-kind input: SharedPreferences, Preference, CalendarEntry, the picked file's
     * Intent, or a Runnable. It is the only field that is not final.
     */
    public Object state;
    public final Object context;

    /**
     * The arguments are kind, then context, then state, so the second argument goes to context and
     * the third to state.
     */
    public DispatchHandler(int i, Object outer, Object value) {
        this.kind = i;
        this.state = value;
        this.context = outer;
    }

    /** PermissionCallback's name for onPermissionResult. */
    @Override
    public final void onResult(int i) {
        onPermissionResult(i);
    }

    public final void onPermissionResult(int i) {
        int i2 = this.kind;
        // z becomes the value written to notification_permission_denied.
        boolean z = false;
        Object obj = this.context;
        switch (i2) {
            default:
                SharedPreferences sharedPreferences = (SharedPreferences) this.state;
                boolean z2 = i == 0;
                // not granted and rationale may still be shown (or no activity to ask): treat as denied
                if (!z2 && (MainApplication.getCurrentActivity() == null || MainApplication.isCurrentActivityUnavailable() || ActivityCompat.shouldShowRequestPermissionRationale(MainApplication.getCurrentActivity(), "android.permission.POST_NOTIFICATIONS"))) {
                    z = true;
                }
                // Exactly one of granted, denied and deferred ends up true. For example, with i =
                // -1, a usable current activity and no rationale to show, granted and denied are
                // false, so deferred is true.
                sharedPreferences.edit().putBoolean("notification_permission_requested", true).putBoolean("notification_permission_granted", z2).putBoolean("notification_permission_denied", z).putBoolean("notification_permission_deferred", (z2 || z) ? false : true).putBoolean("notification_permission_check", true).apply();
                // Whatever the outcome, the exact-alarm request follows, so context must be a
                // TaskRunnable whose target is an Activity.
                PermissionRequestFragment.request(((Activity) ((TaskRunnable) obj).target), "android.permission.SCHEDULE_EXACT_ALARM", new MultiAdapter(3));
                return;
            case 1:
                Preference preference2 = (Preference) this.state;
                SettingsActivity settingsActivity = ((VoiceInputPreferenceListener) obj).activity;
                // 0 means granted here, as in the notification branch.
                if (i == 0) {
                    List<ResolveInfo> queryIntentActivities = settingsActivity.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
                    // With no activity answering RECOGNIZE_SPEECH, the toggle is switched off and
                    // the method returns before notifications are refreshed.
                    if (queryIntentActivities.size() == 0) {
                        ((TogglePreferenceCompat) preference2).setChecked(false);
                        return;
                    }
                    settingsActivity.preferenceScreen.getPreferenceManager().findPreference("repeat_input").setEnabled(true);
                    settingsActivity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_MICROPHONE"));
                } else {
                    ((TogglePreferenceCompat) preference2).setChecked(false);
                }
                // Reached after a denial or after a granted request with a recognizer present.
                NotificationHelper.refreshNotifications();
                return;
        }
    }

    /**
     * Kind 6, the calendar picked for a calendar card (tablet: SwitchingCallback kind 23, phone:
     * TypeUtils kind 22): synced, its card is shown, else hidden.
     * Unboxing a null Boolean throws NullPointerException.
     */
    @Override
    public final void onResult(Boolean formatId) {
        CalendarEntry calendarInfo = (CalendarEntry) this.state;
        boolean booleanValue = formatId;
        if (booleanValue) {
            Intent actionIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_CALENDAR");
            actionIntent.putExtra("calendarId", calendarInfo.id);
            actionIntent.putExtra("calendarName", calendarInfo.name);
            MainApplication.getAppContext().sendBroadcast(actionIntent);
            return;
        }
        Intent actionIntent2 = Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_CALENDAR");
        // The receivers look the card up by calendar id, as for the show broadcast.
        actionIntent2.putExtra("calendarId", calendarInfo.id);
        MainApplication.getAppContext().sendBroadcast(actionIntent2);
    }

    @Override
    public final void onPressButton(QuestionDialog questionDialog, int i) {
        int i2 = this.kind;
        Object obj = this.context;
        switch (i2) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                // Only button -1 restores; state must be the Intent whose data Uri names the
                // chosen zip.
                if (i == -1) {
                    try {
                        String databasePath = settingsActivity.getFilesDir().getPath() + "/database.db";
                        String zipPath = settingsActivity.getCacheDir() + "/reminders.zip";
                        InputStream inputStream = MainApplication.getAppContext().getContentResolver().openInputStream(((Intent) this.state).getData());
                        FileOutputStream outputStream = new FileOutputStream(zipPath);
                        // The picked content is copied in 1024-byte chunks into reminders.zip in
                        // the cache directory, stopping when read returns -1.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.close();
                        inputStream.close();
                        String unzippedPath = Utils.unzip(zipPath);
                        new File(zipPath).delete();
                        // The helper's connection is closed before the database file under it is
                        // deleted and overwritten with the unzipped copy.
                        DatabaseHelper.getInstance().closeConnection();
                        new File(databasePath).delete();
                        Utils.copyFile(unzippedPath, databasePath);
                        if (unzippedPath != null) {
                            new File(unzippedPath).delete();
                        }
                        // relaunch the app shortly after the restored database is in place
                        Intent intent = new Intent(settingsActivity.getApplicationContext(), MainActivity.class);
                        PendingIntent activityPIntent = Utils.getActivityPIntent(settingsActivity.getApplicationContext(), 256, intent);
                        ((AlarmManager) settingsActivity.getApplicationContext().getSystemService("alarm")).set(AlarmManager.RTC, System.currentTimeMillis() + 150L, activityPIntent);
                        // ActionRunnable 7 is posted for 140 ms, 10 ms before the 150 ms alarm
                        // starts MainActivity.
                        Utils.runOnMainThreadDelayed(new ActionRunnable(7), 140L);
                        return;
                    } catch (Exception e) {
                        // Any exception from copying, unzipping or replacing ends the restore and
                        // shows only its localized message as a toast.
                        Utils.showToast(e.getLocalizedMessage());
                        return;
                    }
                }
                return;
            default:
                // For every kind other than 0, button -1 asks RewardedAdManager for an ad; if it
                // returns null, nothing happens.
                if (i == -1) {
                    RewardedAdManager.INSTANCE.getClass();
                    SwitchingCallback rewardedAd = RewardedAdManager.getRewardedAd();
                    if (rewardedAd == null) {
                        return;
                    }
                    // The ad's event callback is BillingSession kind 29 with this handler, the
                    // state Runnable and the ad. The request then uses context as the
                    // TabletActivity and SwitchingCallback kind 25 as its callback.
                    rewardedAd.setAdEventCallback2(new BillingSession(this, (Runnable) this.state, rewardedAd, 29));
                    rewardedAd.requestRewardedAd((TabletActivity) this.context, new SwitchingCallback(this, 25));
                    return;
                }
                return;
        }
    }
}
