/*
 * Handles two settings buttons, with mode choosing the branch: mode 0 builds a diagnostic package
 * and opens a send chooser, and any other value opens battery-optimization settings. In mode 0 the
 * app database is copied to the external cache while its connection is closed, then the copy is
 * zipped. Logger rows are written as text to log.txt, and the zip and log are attached as
 * FileProvider URIs to a SEND_MULTIPLE intent. A failure at any step ends the flow early, and only
 * a failed copy shows a toast. The battery branch falls back to the app details screen, and then
 * to storing an ignore_error preference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ButtonClickListener2 implements View.OnClickListener
{
    public final int mode;
    public final SettingsPreferenceInitializer owner;

    public ButtonClickListener2(SettingsPreferenceInitializer settingsPreferenceInitializer, int i)
    {
        mode = i;
        owner = settingsPreferenceInitializer;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
        case 0:
            ResolveInfo resolveinfo = null;
            SettingsActivity settingsactivity = owner.activity;
            // The connection is closed so the database file is not being written while it is
            // copied. It is reopened once the copy has finished or failed.
            DatabaseHelper.getInstance().closeConnection();
            String dbPath = (new StringBuilder()).append(settingsactivity.getFilesDir().getPath()).append("/").append("database.db").toString();
            String reminderCopyPath = (new StringBuilder()).append(settingsactivity.getExternalCacheDir()).append("/").append("reminders.db").toString();
            String zipPath = (new StringBuilder()).append(settingsactivity.getExternalCacheDir()).append("/").append("reminders.zip").toString();
            String logPath = (new StringBuilder()).append(settingsactivity.getExternalCacheDir()).append("/").append("log.txt").toString();
            // The shared logger holder is created and published on first use, so later clicks
            // reuse the same instance.
            AppCallbacks logStore = AppCallbacks.loggerInstance;
            if (logStore == null)
            {
                logStore = new AppCallbacks(18);
                AppCallbacks.loggerInstance = logStore;
            }
            String log;
            // If the holder has no open database, no query runs and the log text becomes the
            // placeholder "log not found".
            if ((SQLiteDatabase) logStore.target != null)
            {
                StringBuilder builder = new StringBuilder();
                Cursor cursor;
                try
                {
                    // A failing query is printed and then treated like an empty result, which
                    // leaves the log text empty.
                    cursor = ((SQLiteDatabase) AppCallbacks.loggerInstance.target).rawQuery("SELECT n_date, n_message FROM X_LOGGER ORDER BY n_date", null);
                }
                catch (SQLException sqlexception)
                {
                    sqlexception.printStackTrace();
                    cursor = null;
                }
                // An empty cursor is closed at once so the loop below is skipped and the log
                // string stays empty.
                if (cursor != null && cursor.getCount() == 0)
                {
                    cursor.close();
                    cursor = null;
                }
                if (cursor != null)
                {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast())
                    {
                        // Each row becomes one line of the form "date : message", with the stored
                        // millisecond value formatted as dd.MM.yyyy HH:mm:ss in the default
                        // locale. Lines come out in n_date order.
                        builder.append(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(Long.valueOf(cursor.getLong(0))));
                        builder.append(" : ");
                        builder.append(cursor.getString(1));
                        builder.append("\n");
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                log = builder.toString();
            } else
            {
                log = "log not found";
            }
            try
            {
                Utils.copyFile(dbPath, reminderCopyPath);
            }
            catch (Exception exception)
            {
                // The connection is reopened before returning so a failed copy does not leave the
                // database closed; the toast shows the exception's message.
                DatabaseHelper.getInstance().openConnection();
                Utils.showToast(exception.getLocalizedMessage());
                return;
            }
            // The connection is reopened as soon as the copy succeeds, because zipping only reads
            // the copy, not the live file.
            DatabaseHelper.getInstance().openConnection();
            try
            {
                // A zip failure is only logged, so no chooser opens.
                Utils.zip(reminderCopyPath, zipPath);
            }
            catch (Exception exception1)
            {
                MainApplication.logDebug(exception1.toString());
                return;
            }
            // FileWriter truncates any earlier log.txt, and try-with-resources closes the writer
            // even when the write fails.
            try (BufferedWriter bufferedwriter = new BufferedWriter(new FileWriter(logPath)))
            {
                bufferedwriter.write(log);
            }
            catch (Exception exception2)
            {
                exception2.printStackTrace();
                return;
            }
            (new File(reminderCopyPath)).delete();
            android.content.Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[] {
                "developer@support.example"
            });
            intent.putExtra("android.intent.extra.SUBJECT", "Reminders log");
            ArrayList arraylist = new ArrayList();
            // The zip URI is kept in its own variable because only that URI gets an explicit
            // permission grant below.
            Uri uri = FileProvider.getUriForFile(settingsactivity, "com.minedor.alarm.fileprovider", new File(zipPath));
            arraylist.add(uri);
            arraylist.add(FileProvider.getUriForFile(settingsactivity, "com.minedor.alarm.fileprovider", new File(logPath)));
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arraylist);
            List list = settingsactivity.getPackageManager().queryIntentActivities(intent, 0);
            // Prefer a Gmail activity, otherwise any other mail client
            Iterator iterator2 = list.iterator();
            do
            {
                if (!iterator2.hasNext())
                    break;
                android.content.pm.ResolveInfo resolveinfo2 = (android.content.pm.ResolveInfo)iterator2.next();
                // Matching uses the lowercased activity class name, and the first match in query
                // order wins.
                if (resolveinfo2.activityInfo.name != null && resolveinfo2.activityInfo.name.toLowerCase().contains("gmail"))
                {
                    resolveinfo = resolveinfo2;
                    break;
                }
            } while (true);
            // The broader "mail" pass runs only when the first pass found nothing.
            if (resolveinfo == null)
            {
                Iterator iterator1 = list.iterator();
                android.content.pm.ResolveInfo resolveinfo1;
                do
                {
                    if (!iterator1.hasNext())
                        break;
                    resolveinfo1 = (android.content.pm.ResolveInfo)iterator1.next();
                    if (resolveinfo1.activityInfo.name != null && resolveinfo1.activityInfo.name.toLowerCase().contains("mail"))
                    {
                        resolveinfo = resolveinfo1;
                        break;
                    }
                } while (true);
            }
            if (resolveinfo != null)
            {
                ActivityInfo activityinfo1 = resolveinfo.activityInfo;
                // Read and write permission is granted on the zip URI only, and only to the chosen
                // package.
                MainApplication.getAppContext().grantUriPermission(resolveinfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ActivityInfo activityinfo2 = resolveinfo.activityInfo;
                // Setting the component aims the intent at the chosen activity; with no match it
                // stays implicit for every resolved handler.
                intent.setComponent(new ComponentName(activityinfo1.packageName, activityinfo2.name));
            }
            Intent intent1 = Intent.createChooser(intent, settingsactivity.getString(StringIds.send_data_to_developer));
            if (intent1 != null)
                settingsactivity.startActivity(intent1);
            break;
        default:
            SettingsActivity settingsactivity1 = owner.activity;
            try
            {
                // Request code 260 routes the settings result back to the activity. The fallback
                // stores 260 in pendingResultCode instead, since startActivity delivers no result.
                Intent intent3 = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                settingsactivity1.launchForResult(intent3, 260);
            }
            catch (Exception exception3)
            {
                try
                {
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", settingsactivity1.getPackageName(), null));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsactivity1.startActivity(intent2);
                    settingsactivity1.pendingResultCode = 260;
                }
                catch (Exception exception5)
                {
                    // When neither screen can be opened, ignore_error is stored and the activity's
                    // state is refreshed; the first exception, not the second, is printed.
                    MainApplication.getAppPreferences().edit().putBoolean("ignore_error", true).apply();
                    exception3.printStackTrace();
                    settingsactivity1.refreshState();
                }
            }
            break;
        }
    }
}
