/*
 * Robolectric tests drive the app from its start screen into settings, the archive screens, the
 * push service and a list's share action, then check the results in the local SQLite tables, the
 * app preferences and the Firebase Realtime Database. Helpers build reminders, and they write and
 * read store nodes keyed by the Base64 of an account. Tests poll the main looper with settleUntil
 * so that background work finishes before the assertions run. Most tests build MainActivity first,
 * which sets up the database and preferences the later steps use; the @After method tears the
 * store, the listener and the database connection down so the next test starts afresh.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Base64;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.FCMMessageReceiver;
import com.minedor.alarm.database.FirebaseListener;
import com.minedor.alarm.datatransfer.ArchiveService;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.FirebasePreferenceCompat;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.preference.sdcard.SDCardPreferenceCompat;

import com.google.api.client.http.ByteArrayContent;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.DriveServer;
import unnamed.AdBlockDetector;
import unnamed.AppCallbacks;
import unnamed.BaseCardFragment;
import unnamed.CardButtonClickListener;
import unnamed.CardFragment2;
import unnamed.DriveBackupHelper;
import unnamed.ShareDialog;
import unnamed.TaskRunnable2;
import unnamed.ViewIds;

/** Sync, sharing, push commands and the archives (Drive, memory card), reached from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataJobsTest {

    /**
     * Built either by openSettings or directly by a test; the share test reaches its list
     * fragments through it.
     */
    private MainActivity main;
    /**
     * The settings activity opened from main; row() scans its preference screen and online() takes
     * it as the context.
     */
    private SettingsActivity settings;

    /**
     * Stops the listener first, then signs in around the removal from the store and signs out
     * after it; the database connection is closed last so the next test's start opens a new one.
     */
    @After
    public void closeDatabase() {
        FirebaseListener.getInstance().stop();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("", "");
        FirebaseDatabase.getInstance().getReference("").removeValue();
        FirebaseAuth.getInstance().signOut();
        DatabaseHelper.getInstance().closeConnection();
    }

    /** The unpaid install with sync switched on and an account chosen: the setting passes no gate. */
    private static void syncSwitchedOn(String account) {
        // commit() writes synchronously, so the values are in place before the assertion and
        // before any code the test runs next; the assertion checks that this stored setting does
        // not by itself make the install unrestricted.
        MainApplication.getAppPreferences().edit().putInt("firebase_connection", 3)
                .putString("firebase_google_acc", account).commit();
        assertFalse(MainApplication.isUnrestricted());
    }

    /**
     * The same flags decode the value in storedTitle; with no padding the length need not be a
     * multiple of four, e.g. "ab" encodes to three characters instead of four.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The store's node of a reminder of an account, as FirebaseHelper names it. */
    private static DatabaseReference storeNode(String account, Tables.T_REMINDER reminder) {
        // The encoded account is a root child, and under it the list id and the reminder id form
        // two nested levels joined by "/".
        return FirebaseDatabase.getInstance().getReference(base64(account)).child(reminder.N_CARD_ID + "/" + reminder.N_ID);
    }

    /** What another device of the account writes to the store. */
    private static void writeFromAnotherDevice(String account, Tables.T_REMINDER reminder) throws Exception {
        // The reminder's JSON, tagged with a device_id other than this device's, is stored as one
        // Base64 string, which is the form storedTitle decodes.
        JSONObject json = reminder.toJSON().put("device_id", "another-device");
        storeNode(account, reminder).setValue(base64(json.toString()));
    }

    /** The title of a reminder as the store holds it, or null. */
    private static String storedTitle(String account, Tables.T_REMINDER reminder) throws Exception {
        // A one-element array lets the anonymous listener pass its result out: null means no
        // answer yet, and "" means an empty node or a cancelled read.
        final Object[] value = new Object[1];
        storeNode(account, reminder).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue() == null ? "" : snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                value[0] = "";
            }
        });
        // Polls until either callback has run, within the settleUntil limit.
        settleUntil(() -> value[0] != null);
        String stored = (String) value[0];
        // The empty marker maps to null; otherwise the string is decoded with the flags base64()
        // used, and N_TITLE is read from the parsed JSON.
        return stored.isEmpty() ? null : new JSONObject(new String(Base64.decode(stored, Base64.NO_PADDING | Base64.NO_WRAP))).getString("N_TITLE");
    }

    /** A push as Firebase Messaging delivers it to the app's service. */
    private static void push(String title, Tables.T_REMINDER reminder, String ids) throws Exception {
        // The extras title, body and ids form the message's data; the body carries the whole
        // reminder as JSON.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", title).putExtra("body", reminder.toJSON().toString()).putExtra("ids", ids);
        // Builds the service with the intent and delivers it once, with flags 0 and start id 1.
        FCMMessageReceiver service = Robolectric.buildService(FCMMessageReceiver.class, intent).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of its handling, so the caller's checks see
        // the finished result.
        settleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    private void openSettings() throws Exception {
        AdBlockDetector.setBlocked(false); // a new process: no banner load has failed as blocked yet
        // setup() runs create, start and resume; the settle lets the start-screen work finish
        // before the shared helper opens settings.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        settings = MainScreenJobsTest.openSettings(main);
    }

    /** The settings row of a type (the archive and sync rows have no key). */
    private <T extends Preference> T row(Class<T> type) {
        // Only the top level of the preference screen is scanned, and the first row of the type
        // wins; nested groups are not searched, and null comes back when nothing matches.
        PreferenceGroup screen = settings.preferenceScreen.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (type.isInstance(screen.getPreference(i))) return type.cast(screen.getPreference(i));
        }
        return null;
    }

    /** Switches the memory-card row on with a card mounted, which opens its folder chooser. */
    private SDCardPreferenceCompat openMemoryCardFolderChooser() throws Exception {
        // Set before openSettings, so the storage state already reads mounted when the row is
        // built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openSettings();
        SDCardPreferenceCompat row = row(SDCardPreferenceCompat.class);
        // Clicks the row's toggle view, not the row itself; a click on the row opens the archive
        // screen instead, as the first test shows.
        SettingsJobsTest.rowView(settings, row).findViewById(ViewIds.toggle_view).performClick();
        StartScreen.settle();
        return row;
    }

    /** A reminder in the first list, as the reminder dialog fills it in. */
    private static Tables.T_REMINDER newReminder(String title) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
        // A random id keeps reminders made in one test from clashing.
        reminder.N_ID = UUID.randomUUID().toString();
        // List "1" is the first list, the same one the share test picks out of main's fragments.
        reminder.N_CARD_ID = "1";
        reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
        // 3600000 ms is one hour, so the reminder is always due in the future.
        reminder.N_TIME = System.currentTimeMillis() + 3600000L;
        return reminder;
    }

    /** Saved as the reminder dialog saves it. */
    private static Tables.T_REMINDER saveReminder(String title) {
        Tables.T_REMINDER reminder = newReminder(title);
        // save() is what writes the row to the local table; a reminder from newReminder alone is
        // absent there, which the push and sync tests rely on.
        reminder.save();
        return reminder;
    }

    /** Lets the looper and the background threads run until the condition holds (at most 20 s). */
    private static void settleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        // The condition is checked before each round, so one that already holds costs no wait;
        // each round idles the main looper and sleeps 200 ms, so 100 rounds give the 20 s ceiling,
        // and a timeout throws nothing, leaving the caller's assertions to report it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        // This final settle runs even when the condition never held.
        StartScreen.settle();
    }

    /** The device is online. */
    private void online() {
        online(settings);
    }

    private static void online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network an internet capability, which is what connectivity checks read
        // from NetworkCapabilities.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static void confirm() {
        // Expects a dialog to be showing, and clicks the positive button of the latest one.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
    }

    @Test
    public void aMemoryCardArchiveRestoresTheRemindersItHeld() throws Exception {
        SDCardPreferenceCompat row = openMemoryCardFolderChooser();
        // Pressing Done keeps the chooser's folder as the archiving folder, which the next lines
        // check.
        row.dialog.doneButton.performClick();
        StartScreen.settle();
        File folder = MainApplication.getArchivingFolder();
        assertNotNull(folder);

        SettingsJobsTest.rowView(settings, row).performClick();
        // The row started the archive screen for a result; Robolectric does not launch it, so the
        // test builds it from the recorded intent.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        SDCardDataArchivingActivity archives = Robolectric.buildActivity(SDCardDataArchivingActivity.class, intent).setup().get();
        StartScreen.settle();
        // Saved after the screen opens and before the archive is made, so the archive holds it;
        // the count is taken after this save.
        saveReminder("Archived");
        int reminders = StartTest.count("T_REMINDER");
        // The cloud button makes a new archive, expected as one file with the .rdb suffix.
        archives.findViewById(ViewIds.cloud_button).performClick();
        StartScreen.settle();
        assertEquals(1, archives.archiveFiles.size());
        assertTrue(((File) archives.archiveFiles.get(0)).getName().endsWith(".rdb"));

        // Emptying the table shows that the restore, not leftover rows, brings the count back.
        DatabaseHelper.getInstance().execSimpleQuery("DELETE FROM T_REMINDER");
        assertEquals(0, StartTest.count("T_REMINDER"));
        // For memory-card archives, the adapter takes a reminder whose N_CARD_ID holds the
        // archive's path; switching it on asks for the confirmation clicked next.
        Tables.T_REMINDER row0 = new Tables.T_REMINDER();
        row0.N_CARD_ID = ((File) archives.archiveFiles.get(0)).getAbsolutePath();
        archives.archiveAdapter.onItemSwitched(row0, true);
        confirm();
        StartScreen.settle();
        assertEquals(reminders, StartTest.count("T_REMINDER"));

        // Done closes the archive screen.
        archives.findViewById(ViewIds.done_text).performClick();
        StartScreen.settle();
        assertTrue(archives.isFinishing());
    }

    @Test
    public void aMemoryCardFolderThatCannotBeWrittenIsNotKept() throws Exception {
        SDCardPreferenceCompat row = openMemoryCardFolderChooser();
        // The card is taken out while the chooser is open: the folder is gone when Done is pressed.
        File chosen = row.dialog.adapter.currentDir;
        // Files.walk lists a folder before its contents, so reverse order deletes the deepest
        // paths first and each folder is empty when its turn comes.
        try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(chosen.toPath())) {
            paths.sorted(Collections.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        row.dialog.doneButton.performClick();
        StartScreen.settle();
        assertNull(MainApplication.getArchivingFolder());
    }

    @Test
    public void aDriveArchiveThenARestoreGivesBackTheSameReminders() throws Exception {
        // The server is stopped in the finally block, so a failed assertion still shuts it down.
        DriveServer server = new DriveServer(0);
        server.start();
        try {
            openSettings();
            MainApplication.getAppPreferences().edit().putString("drive_root_url", server.getRootUrl()).commit();
            // A Google-type account in the account manager gives the picker an account to answer
            // with.
            shadowOf(AccountManager.get(settings)).addAccount(new Account("owner@example.com", "com.google"));
            online();
            GoogleDrivePreferenceCompat row = row(GoogleDrivePreferenceCompat.class);
            // The row is a rewarded unlock, open once both ads failed to load: the tap opens the archive screen.
            while (shadowOf(settings).getNextStartedActivityForResult() != null) ;
            SettingsJobsTest.rowView(settings, row).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
            GoogleDriveArchivingActivity archives = Robolectric.buildActivity(GoogleDriveArchivingActivity.class, intent).setup().get();
            Tables.T_REMINDER kept = saveReminder("Kept in Drive");
            // The account picker answers with the chosen account; the first list makes an archive.
            archives.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("authAccount", "owner@example.com"));
            settleUntil(() -> archives.archiveItems.size() == 1);
            assertEquals(1, archives.archiveItems.size());
            assertEquals(2, MainApplication.getAppPreferences().getInt("drive_connection", 0));
            assertTrue(MainApplication.getAppPreferences().getLong("last_archiving", 0) > 0);
            // The archive also starts ArchiveService, read as the next started service of the
            // application.
            assertEquals(ArchiveService.class.getName(), shadowOf(archives.getApplication()).getNextStartedService().getComponent().getClassName());

            DatabaseHelper.getInstance().execSimpleQuery("DELETE FROM T_REMINDER");
            // For Drive archives, the chosen archive travels in N_TITLE, unlike the memory card's
            // path in N_CARD_ID.
            Tables.T_REMINDER archive = new Tables.T_REMINDER();
            archive.N_TITLE = (String) archives.archiveItems.get(0);
            archives.archiveAdapter.onItemSwitched(archive, true);
            confirm();
            // The restore ends by starting an activity, so the wait lasts until one appears.
            settleUntil(() -> shadowOf(archives).getNextStartedActivity() != null);
            assertNotNull(Tables.T_REMINDER.getReminder(kept.N_ID));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theUnpaidUsersPushCommandsAreRefused() throws Exception {
        // Builds only the main activity, which is enough to set up the database and preferences
        // for the push.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        syncSwitchedOn("owner@example.com");
        Tables.T_REMINDER pushed = newReminder("Pushed");
        // Sends the "CHANGE" command with no ids, carrying a reminder that was never saved.
        push("CHANGE", pushed, null);
        assertNull(Tables.T_REMINDER.getReminder(pushed.N_ID));
    }

    @Test
    public void theStartLoadsTheDatabaseInTheBackground() throws Exception {
        File database = new File(RuntimeEnvironment.getApplication().getFilesDir(), "database.db");
        // The database file does not exist yet because the start builds it in the background;
        // settleUntil waits for it.
        assertFalse(database.exists());
        settleUntil(database::exists);
        // Opened read-only with no cursor factory, apart from DatabaseHelper, to check the schema
        // on disk.
        SQLiteDatabase opened = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // A parameterised lookup in sqlite_master, expecting exactly one table of that name.
        Cursor tables = opened.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{"T_REMINDER"});
        assertEquals(1, tables.getCount());
        tables.close();
        opened.close();

        // The next start's hook signs the unpaid user in nowhere, though sync is switched on.
        syncSwitchedOn("owner@example.com");
        // Runs the hook directly on the test thread, with the argument 26.
        new TaskRunnable2(RuntimeEnvironment.getApplication(), 26).run();
        StartScreen.settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void syncMergesBothWaysBehindTheGateButCarriesNoLiveChangesForTheUnpaidUser() throws Exception {
        String account = "owner@example.com";
        openSettings();
        FirebasePreferenceCompat row = row(FirebasePreferenceCompat.class);
        // The unpaid user's sync row does nothing.
        assertFalse(SettingsJobsTest.rowView(settings, row).findViewById(ViewIds.toggle_view).hasOnClickListeners());
        Tables.T_REMINDER local = saveReminder("Made here");
        Tables.T_REMINDER remote = newReminder("Made elsewhere");
        // Gives the remote copy a current modify time before it is written.
        remote.N_MODIFY_TIME = System.currentTimeMillis();
        // Signs in before the write, so the remote copy is stored signed in.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("", "");
        writeFromAnotherDevice(account, remote);

        // Behind the gate: the account chosen and signed in, the row turns sync on and merges.
        MainApplication.getAppPreferences().edit().putString("firebase_google_acc", account).commit();
        // Called directly as the row's connected step, once the account is stored.
        row.onConnected();
        StartScreen.settle();
        // Both directions are checked: the local reminder reaches the store, and the remote one
        // reaches the local table.
        assertEquals("Made here", storedTitle(account, local));
        assertEquals("Made elsewhere", Tables.T_REMINDER.getReminder(remote.N_ID).N_TITLE);

        // The switched-on setting passes no gate: live changes stay where they were made.
        assertFalse(MainApplication.isUnrestricted());
        Tables.T_REMINDER saved = saveReminder("Saved afterwards");
        StartScreen.settle();
        // A reminder saved after the merge gets no node in the store.
        assertNull(storedTitle(account, saved));
        remote.N_TITLE = "Changed elsewhere";
        remote.N_MODIFY_TIME = System.currentTimeMillis();
        writeFromAnotherDevice(account, remote);
        StartScreen.settle();
        // The later remote change does not reach the local table.
        assertEquals("Made elsewhere", Tables.T_REMINDER.getReminder(remote.N_ID).N_TITLE);
    }

    @Test
    public void aSharedListReachesTheOtherAccount() throws Exception {
        String friend = "friend@gmail.com";
        // Every query returns one row with the friend's address in the fourth place; the row holds
        // five values, so it fits only a five-column projection.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
                MatrixCursor rows = new MatrixCursor(projection);
                rows.addRow(new Object[]{1, "Friend", 0, friend, 1});
                return rows;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] arguments) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
                return 0;
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        CardFragment2 list = null;
        // Picks the fragment of list "1", the list newReminder fills.
        for (BaseCardFragment fragment : main.cardFragments) {
            if (fragment instanceof CardFragment2 && "1".equals(fragment.getCard().N_ID)) list = (CardFragment2) fragment;
        }
        // The list's settings side has no share row for the unpaid user, though sync is on.
        syncSwitchedOn("owner@gmail.com");
        // Action 5 builds the list's taskHelper, checked next, along with the share selector it
        // lays out.
        new CardButtonClickListener(list, 5).onClick(null);
        StartScreen.settle();
        assertNotNull(list.taskHelper);
        assertFalse(list.rootLayout.findViewById(ViewIds.share_selector).hasOnClickListeners());

        // Behind the gate, signed in; the friend's device has the app: its token is in the store.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("", "");
        // The token node's key is the friend's encoded account with "tokens" appended and no
        // separator.
        FirebaseDatabase.getInstance().getReference(base64(friend) + "tokens").child("friend-token").setValue("friend-token");
        Tables.T_REMINDER shared = saveReminder("Shared");
        // The share row's action.
        new CardButtonClickListener(list, 6).onClick(null);
        StartScreen.settle();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // Waits for the share dialog to load the single contact the provider returns.
        settleUntil(() -> dialog.items.size() == 1);
        // getView builds the contact's row, and clicking it selects the friend.
        dialog.adapter.getView(0, null, dialog.listView).performClick();
        StartScreen.settle();
        // Done asks for confirmation, and the positive button then carries out the share.
        dialog.doneButton.performClick();
        confirm();
        StartScreen.settle();
        // One share row is kept locally, and the reminder is written under the friend's account in
        // the store.
        assertEquals(1, StartTest.count("T_CARD_SHARE"));
        assertEquals("Shared", storedTitle(friend, shared));
    }

    @Test
    public void aDamagedArchiveRestartsTheAppOnAnEmptyDatabase() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        saveReminder("Before");
        // The app's own external folder is set as the archiving folder without going through the
        // chooser.
        File folder = main.getExternalFilesDir(null);
        MainApplication.setArchivingFolder(folder);
        File damaged = new File(folder, "1700000000000.rdb");
        // The file has the archive suffix, but its content is plain text.
        Files.write(damaged.toPath(), "not a database".getBytes());
        // Built with no intent, unlike the archive screen in the first test.
        SDCardDataArchivingActivity archives = Robolectric.buildActivity(SDCardDataArchivingActivity.class).setup().get();
        StartScreen.settle();
        Tables.T_REMINDER row = new Tables.T_REMINDER();
        row.N_CARD_ID = damaged.getAbsolutePath();
        archives.archiveAdapter.onItemSwitched(row, true);
        confirm();
        StartScreen.settle();
        // The platform drops a database file it cannot read, so the tables open empty.
        assertEquals(MainActivity.class.getName(), shadowOf(archives).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, StartTest.count("T_REMINDER"));
    }

    @Test
    public void aDriveArchiveKeepsTheThirtyNewest() throws Exception {
        DriveServer server = new DriveServer(0);
        server.start();
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StartScreen.settle();
            MainApplication.getAppPreferences().edit().putString("drive_root_url", server.getRootUrl())
                    .putString("google_acc_drive", "owner@example.com").commit();
            shadowOf(AccountManager.get(main)).addAccount(new Account("owner@example.com", "com.google"));
            online(main);
            // connect() must succeed before files can be created through driveService.
            DriveBackupHelper drive = new DriveBackupHelper();
            assertTrue(drive.connect());
            // Creates 31 archives, named 0 to 30, in appDataFolder, one more than are kept.
            for (int i = 0; i < 31; i++) {
                drive.driveService.files().create(new com.google.api.services.drive.model.File().setName("Archive " + i)
                        .setParents(Collections.singletonList("appDataFolder")), new ByteArrayContent("application/zip", new byte[]{1})).execute();
            }
            // The backup adds one more, 32 in all, and 30 are kept: the two oldest, Archive 0 and
            // Archive 1, go, while Archive 2 stays, as the name checks show.
            AppCallbacks.backupDatabaseToDrive();
            assertEquals(30, drive.queryFileList().getFiles().size());
            // listFileNames must agree with the file query in both count and content.
            List<String> names = drive.listFileNames();
            assertEquals(30, names.size());
            assertFalse(names.contains("Archive 1"));
            assertTrue(names.contains("Archive 2"));
        } finally {
            server.stop();
        }
    }
}
