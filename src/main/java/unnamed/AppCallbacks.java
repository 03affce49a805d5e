/*
 * Routes callbacks from permission requests, question dialogs, place and location lookups, list
 * pickers, IME back presses, swipe menus and rewarded ads into one class. The kind chosen at
 * construction decides which branch runs, and the target field holds the object that branch casts
 * and reads. Most callbacks cast target to a different type, so an instance is only usable for the
 * callbacks its kind was built for. Kind 18 turns the instance into a logger backed by a SQLite
 * file that execSql writes to. Other members add a lazily created shared instance, a background
 * runner that shows a wait popup, and a Drive backup that uploads the database file and trims
 * older backups.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each kind selects which interface methods do real work and what type target must hold. A cast of
 * target to the wrong type for the kind throws ClassCastException.
 * The library parts (Volley delivery, Glide stream rewinder, Guava multimap and joiner, gif library
 * path, other library kinds) are kept apart in AppCallbacksLibraryCases.
 */
public final class AppCallbacks implements PermissionCallback, LifecycleCallback, PlaceSelectionListener, OnSuccessListener, OnButtonPressListener, ToggleHandler, OnUserEarnedRewardListener, ListSelectorListener, ImeBackListener {

    /**
     * Shared instance that getInstance creates on its first call, with kind 9 and no target; it
     * stays null until then.
     */
    public static AppCallbacks instance;
    /**
     * Set to null by the kind-18 constructor when the logger database cannot be opened, so code
     * reading it sees null after a failed open.
     */
    public static AppCallbacks loggerInstance;

    /**
     * Fixed at construction; each callback switches on it or ignores it, and the chosen branch
     * decides what type target must be.
     */
    public final int kind;

    /**
     * Object the selected branch casts and reads, for example a ReminderEditor for kind 2 or the
     * SQLiteDatabase for kind 18; runWithPopup overwrites it with the wait popup.
     */
    public Object target;

    /**
     * Picks the starting target by kind: 8 gets an AtomicBoolean set to false, 13 gets a nested
     * kind-24 instance, 18 opens the logger database, 24 gets a SizedCache of 500, 25 gets a
     * HashSet, and any other kind gets a ValueHolder.
     * Only the app's kind 18 stays here; the library kinds are in AppCallbacksLibraryCases.
     */
    public AppCallbacks(int i) {
        kind = i;
        switch (i) {
            case 18: {
                // Without an application context nothing is opened and target stays null.
                Context context = MainApplication.getAppContext();
                if (context != null) {
                    // Opens or creates logger.db under the app's private files directory and, when
                    // that succeeds, ensures the X_LOGGER table exists with a numeric date column
                    // and a text message column, so later statements can assume it.
                    if ((target = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getPath() + "/logger.db", null)) != null) {
                        execSql("CREATE TABLE IF NOT EXISTS X_LOGGER (n_date NUMBER, n_message TEXT)");
                    } else {
                        loggerInstance = null;
                    }
                }
                return;
            }
        }
    }

    /**
     * Sets only the kind and skips the per-kind setup of the int constructor, leaving target null;
     * getInstance uses this form for its kind-9 instance.
     */
    public AppCallbacks(int i, boolean in) {
        kind = i;
    }

    /**
     * Wraps an existing object as target without per-kind setup, as kind 22 does when it hands
     * itself to a nested kind-21 listener for the calendar picker.
     */
    public AppCallbacks(Object target, int i) {
        kind = i;
        this.target = target;
    }

    /** PermissionCallback's name for onPermissionResult. */
    @Override
    public void onResult(int result) {
        onPermissionResult(result);
    }

    /**
     * Treats a result of 0 as the go-ahead for every kind except 27, which launches its file
     * picker whatever the result; only kind 2 reacts to a non-zero result, with a toast asking to
     * enable location.
     */
    public void onPermissionResult(int result) {

        switch (kind) {
            case 2: {
                if (result == 0) {

                    // Kind 2 expects a ReminderEditor target whose reminder seeds the map dialog.
                    ReminderEditor editor = (ReminderEditor) target;
                    Tables.T_REMINDER reminder = editor.reminder;

                    // A picker still on screen is dismissed before being replaced, so
                    // attachmentPicker holds at most one dialog at a time.
                    if (editor.attachmentPicker != null && editor.attachmentPicker.isShowing()) {
                        editor.attachmentPicker.dismiss();
                        editor.attachmentPicker = null;
                    }

                    // The dialog starts from the reminder's stored location and geolocation type;
                    // GeoLocationCallback2 writes the chosen place back into the same reminder.
                    editor.attachmentPicker = new GeocodingDialog(new GeocodeResult(reminder), reminder.N_GEOLOCATION_TYPE, new GeoLocationCallback2(editor));
                    editor.attachmentPicker.show();
                } else {
                    Utils.showToast(MainApplication.getAppContext().getString(StringIds.enable_location));
                }

                break;
            }

            case 3: {
                if (result == 0) {

                    // Asks for any openable document of any MIME type.
                    Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    getContentIntent.setType("*/*");

                    // Only activities implementing ActivityResultBack get a result back, under
                    // request code 264; other activities just start the picker and receive
                    // nothing.
                    Activity activity1 = (Activity) target;
                    if (activity1 instanceof ActivityResultBack)
                        ((ActivityResultBack) activity1).launchForResult(getContentIntent, 264);
                    else
                        activity1.startActivity(getContentIntent);
                }
                break;
            }

            case 20: {
                if (result == 0) {
                    // The missed_call flag is set before broadcasting, so receivers of the
                    // broadcast already see it set.
                    PickerUtils.setFlag("missed_call", true);
                    ((AddCardAction) target).activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_MISSED_CALL"));
                }
                break;
            }

            case 22: {
                if (result == 0) {
                    // An empty calendar list only shows a toast; otherwise the picker gets a
                    // nested kind-21 instance wrapping this one, and its onSelected call feeds
                    // onSelectionChanged.
                    ArrayList calendars = CalendarHelper2.getCalendars();
                    if (calendars.size() == 0) {
                        Utils.showToast(StringIds.no_calendars_aviable);
                    } else {
                        ListSelectorDialog listSelectorDialog = new ListSelectorDialog(((AddCardAction) target).activity, StringIds.calendar, calendars, new AppCallbacks(this, 21));
                        listSelectorDialog.show();
                    }
                }
                break;
            }
            case 27: {

                // Kind 27 reads the ReminderDialog from an AttachmentClickListener target and does
                // not look at result.
                ReminderDialog dialog1 = ((AttachmentClickListener) target).owner;
                // While the activity is not finishing, the dialog is recorded in the matching
                // field of whichever of the four activity types hosts it; any other activity type
                // gets no record, yet the picker below is still launched.
                if (!dialog1.activity.isFinishing()) {
                    if (dialog1.activity instanceof MainActivity || dialog1.activity instanceof ToolbarCardActivity || dialog1.activity instanceof TabletActivity || dialog1.activity instanceof ToolbarCategoryActivity) {
                        if (dialog1.activity instanceof MainActivity)
                            ((MainActivity) dialog1.activity).dialog = dialog1;
                        else if (dialog1.activity instanceof ToolbarCardActivity)
                            ((ToolbarCardActivity) dialog1.activity).resultDialog = dialog1;
                        else if (dialog1.activity instanceof TabletActivity)
                            ((TabletActivity) dialog1.activity).activeDialog = dialog1;
                        else if (dialog1.activity instanceof ToolbarCategoryActivity)
                            ((ToolbarCategoryActivity) dialog1.activity).activityResultDialog = dialog1;
                    }
                }
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getContentIntent.setType("*/*");

                Activity activity1 = dialog1.activity;
                // Same picker as kind 3 but with request code 262, which keeps the two results
                // distinguishable in the activity.
                if (activity1 instanceof ActivityResultBack)
                    ((ActivityResultBack) activity1).launchForResult(getContentIntent, 262);
                else
                    activity1.startActivity(getContentIntent);
                break;
            }

            default: {
                // The fallback kind expects a GeoReminderListener target; the cast happens before
                // the result check, so a wrong target fails even when the result is non-zero.
                ReminderDialog reminderDialog = ((GeoReminderListener) target).dialog;

                if (result == 0) {

                    Activity activity = reminderDialog.activity;
                    if (activity instanceof FragmentActivity) {

                        // Removes any place-autocomplete and map fragments left from an earlier
                        // opening; commitAllowingStateLoss lets the removal go through even after
                        // the activity has saved its state.
                        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        Fragment fragmentById = fm.findFragmentById(ViewIds.place_autocomplete_fragment);
                        if (fragmentById != null)
                            fm.beginTransaction().remove(fragmentById).commitAllowingStateLoss();
                        Fragment mapFragment = fm.findFragmentById(ViewIds.google_map);
                        if (mapFragment != null)
                            fm.beginTransaction().remove(mapFragment).commitAllowingStateLoss();

                        // ClearMapRunnable is posted to the decor view, so it runs later on the
                        // main thread rather than inside this callback.
                        reminderDialog.activity.getWindow().getDecorView().post(new ClearMapRunnable(this));
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onPressButton(QuestionDialog dialog, int button) {

        // Both kinds act only on the positive button and reset the same preferences,
        // drive_connection to 0 and google_acc_drive removed by the null value; they differ only
        // in which screen they update.
        switch (kind) {
            case 10: {
                GoogleDriveArchivingActivity activity = ((DriveConnectionClickListener) target).activity;
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    SharedPreferences.Editor edit = MainApplication.getAppPreferences().edit();
                    edit.putInt("drive_connection", 0);
                    edit.putString("google_acc_drive", null);
                    edit.apply();
                    // Puts the archiving screen into its disconnected state: connect prompt shown,
                    // cloud button and archive list hidden.
                    activity.connectionText.setText(StringIds.connect_google_drive);
                    activity.cloudButton.setVisibility(View.GONE);
                    Utils.stopArchiveService();
                    activity.archiveList.setVisibility(View.GONE);
                }
                break;
            }

            default: {
                // Here target is a TaskRunnable2 whose own target is the PreferenceClickListener
                // owning the toggle row.
                PreferenceClickListener holder = (PreferenceClickListener) ((TaskRunnable2) target).target;
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    SharedPreferences.Editor edit = MainApplication.getAppPreferences().edit();
                    edit.putInt("drive_connection", 0);
                    edit.putString("google_acc_drive", null);
                    edit.apply();
                    Utils.stopArchiveService();

                    // Either view may be null; each is updated only when present.
                    ImageView imageView = holder.preference.toggleView;
                    if (imageView != null)
                        imageView.setImageResource(DrawableResources.toggle_off);
                    ImageView imageView2 = holder.preference.settingsButton;
                    if (imageView2 != null)
                        imageView2.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /** ToggleHandler's name for onItemAction. */
    @Override
    public void onToggle(CardDialog dialog, int action) {
        onItemAction(dialog, action);
    }

    /**
     * Uses the CardDialog held in target for its window and host fragment, while the dialog
     * argument is passed through to KeyboardShowRunnable; posting to the decor view defers the
     * work to a later main-thread pass.
     */
    public void onItemAction(CardDialog dialog, int action) {

        CardDialog cardDialog = (CardDialog) target;
        BaseCardFragment fragment = cardDialog.host.getBinder();
        cardDialog.window.getDecorView().post(new KeyboardShowRunnable(this, action, fragment, dialog));
    }

    /** ListSelectorListener's name for onSelectionChanged. */
    @Override
    public void onSelected(ArrayList items) {
        onSelectionChanged(items);
    }

    /**
     * Only the first selected calendar is synced and an empty selection does nothing; the sync
     * reports back through a kind-22 TypeUtils holding this instance and the chosen entry.
     */
    public void onSelectionChanged(ArrayList items) {

        if (items.size() > 0) {
            CalendarEntry item = (CalendarEntry) items.get(0);
            CalendarSyncer syncer = new CalendarSyncer(item.id);
            syncer.callback = new TypeUtils(22, this, item);
            syncer.launchSync();
        }
    }

    @Override
    public void onSuccess(Object o) {
        // target is the GeocodingDialog; the device location moves the map only when the dialog
        // has no initial location yet and its map is ready, centring at once and then animating
        // the zoom to level 12.
        Location location = (Location) o;
        GeocodingDialog target1 = (GeocodingDialog) target;

        if (target1.initialLocation == null && location != null && target1.map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            target1.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            target1.map.animateCamera(CameraUpdateFactory.zoomTo(12));
        }
    }

    @Override
    public void onPlaceSelected(Place place) {
        // target is the PlacesInitializer whose dialog receives the chosen place.
        GeocodingDialog geocodingDialog = ((PlacesInitializer) target).dialog;

        final GeocodeResult geocodeResult = new GeocodeResult();
        // A place with an empty display name gets the localized unnamed label as its address.
        if (TextUtils.isEmpty(geocodeResult.address = place.getDisplayName()))
            geocodeResult.address = MainApplication.getAppContext().getString(StringIds.unnamed);
        final LatLng  latLng = place.getLocation();
        // Without coordinates, latitude and longitude keep GeocodeResult's defaults and the
        // showLocation call below is skipped.
        if (latLng != null) {
            geocodeResult.latitude = latLng.latitude;
            geocodeResult.longitude = latLng.longitude;
        }
        // Every selected place starts with a radius of 333, and the radius bar and done button
        // become usable once a place is chosen.
        geocodeResult.radius = 333;
        geocodingDialog.initialLocation = geocodeResult;
        geocodingDialog.radiusSeekBar.setEnabled(true);
        geocodingDialog.doneButton.setEnabled(true);

        LatLng latLng2 = place.getLocation();
        if (latLng2 != null)
            geocodingDialog.showLocation(geocodingDialog.initialLocation.address, latLng2, true);
    }

    /**
     * target is the ReminderDialog; the back key on the title field closes its editor and the
     * typed text is ignored.
     */
    @Override
    public void onImeBack(EditTextBackEvent ctrlEditText, String text) {

        ((ReminderDialog) target).hideTitleEditor();
    }

    @Override
    public void onClose() {
        // Acts only when swipeViewRef is set and still yields a view; onClose resets the view
        // colour before leaving edit mode, then dismisses the host.
        ReminderMenuBuilder adapter = ((MenuItemClickListener) target).builder;

        if (adapter.host.swipeViewRef != null && adapter.host.swipeViewRef.get() != null) {
            ((SwipeView) adapter.host.swipeViewRef.get()).setViewAndColor(false);
            ((SwipeView) adapter.host.swipeViewRef.get()).exitEditMode(false);
            adapter.host.dismiss();
        }
    }

    @Override
    public void onOpen() {
        // Same guard as onClose, but onOpen skips the colour reset and only leaves edit mode
        // before dismissing the host.
        ReminderMenuBuilder adapter = ((MenuItemClickListener) target).builder;

        if (adapter.host.swipeViewRef != null && adapter.host.swipeViewRef.get() != null) {
            ((SwipeView) adapter.host.swipeViewRef.get()).exitEditMode(false);
            adapter.host.dismiss();
        }
    }

    /**
     * Returns the same kind-9 instance on every call after the first.
     */
    public static AppCallbacks getInstance() {
        return instance != null ? instance : (instance = new AppCallbacks(9, false));
    }

    public static void logFormatted(String f_output, Object... data) {
        String.format(Locale.US, f_output, data);
    }

    /**
     * target is a TypeUtils whose activity must be a MainActivity; earning a reward only marks it
     * pendingRecreate, and the reward item is not read.
     */
    @Override
    public void onUserEarnedReward(final RewardItem rewardItem) {

        TypeUtils typeUtils = (TypeUtils) target;
        ((MainActivity) typeUtils.activity).pendingRecreate = true;
    }

    @Override
    public void onError(Status status) {

    }

    /**
     * Shows a PopupWait in front of the activity when one is given, storing it in target, then
     * runs the runnable wrapped as a kind-14 RunnableTask3 on a new single-thread executor.
     */
    public void runWithPopup(Activity activity, Runnable runnable) {
        if (activity != null) {
            PopupWait popupWait = new PopupWait(activity);
            target = popupWait;
            popupWait.showFrontOf(activity);
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new RunnableTask3(14, this, runnable));
        // shutdown lets the already queued task finish and then lets the thread end, so each call
        // uses and releases its own thread.
        executor.shutdown();
    }

    /**
     * target must be the kind-18 SQLiteDatabase; synchronizing on this instance makes statements
     * from different threads run one at a time, and an SQLException is printed and swallowed, so
     * callers get no failure signal.
     */
    public synchronized void execSql(String query) {
        try {
            ((SQLiteDatabase) target).execSQL(query);
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the Drive helper connects.
     */
    public static void backupDatabaseToDrive() {
        DriveBackupHelper mDriveServiceHelper = new DriveBackupHelper();
        if (mDriveServiceHelper.connect()) {
            String latestFileName = MainApplication.getAppContext().getFilesDir().getPath() + "/database.db";
            // Names the backup after the current time, using a 24-hour or 12-hour pattern per the
            // app setting, reshaped by getBestDateTimePattern into the default locale's field
            // order.
            String pattern;
            if (MainApplication.is24HourFormat())
                pattern = "EEEE, dd.MM.yy, HH:mm";
            else
                pattern = "EEEE, dd.MM.yy, h:mm a";
            String bestPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
            String nNameString = new SimpleDateFormat(bestPattern, Locale.getDefault()).format(System.currentTimeMillis());
            // The local database is closed before upload so the file is not written while it is
            // read, and reopened after the try block whether the upload succeeded or failed.
            DatabaseHelper.getInstance().closeConnection();
            mDriveServiceHelper.deleteFile(nNameString);
            // The file goes into Drive's hidden appDataFolder, which only this app can see, and
            // only the new file's id is requested back.
            File metadata = new File().setName(nNameString).setMimeType("application/zip").setParents(Collections.singletonList("appDataFolder"));
            FileContent fileContent = new FileContent(metadata.getMimeType(), new java.io.File(latestFileName));
            try {
                mDriveServiceHelper.driveService.files().create(metadata, fileContent).setFields("id").execute();

                // A null file list is treated as empty.
                List<File> list = mDriveServiceHelper.queryFileList().getFiles();
                if (list == null)
                    list = Collections.emptyList();
                // Counts database backups in the order queryFileList returns them; with 33 such
                // files listed, the 31st to 33rd are deleted.
                int backups = 0;
                String name;
                for (File file1 : list) {
                    name = file1.getName();

                    // card, reminder and sync exports are left alone; only the first 30 database backups are kept
                    if (name.contains(".card.") || name.contains(".rem.") || name.contains(".sync."))
                        continue;
                    if (++backups > 30)
                        mDriveServiceHelper.driveService.files().delete(file1.getId()).execute();
                }

                // last_archiving is stored only when upload and trimming finish without an
                // exception; any exception is shown through DriveBackupHelper.showError instead.
                SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
                editor.putLong("last_archiving", System.currentTimeMillis());
                editor.apply();
            } catch (Exception e) {
                DriveBackupHelper.showError(e);
            }
            DatabaseHelper.getInstance().openConnection();

        }
    }
}
