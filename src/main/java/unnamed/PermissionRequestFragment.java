/*
 * Runtime permission helpers built around a headless fragment. The static request methods first
 * check whether every permission is already granted and, if so, answer the callback at once.
 * Otherwise they add a PermissionRequestFragment to a FragmentActivity, whose onCreate launches
 * the system request through the launcher registered with a SwitchingCallback2 that receives the
 * fragment. The permissions and callback fields must be set before the fragment is added, because
 * onCreate reads them. Other static helpers cover storage, full-screen intent and
 * battery-optimization checks that depend on the SDK level and the application's current context.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.minedor.alarm.MainApplication;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class PermissionRequestFragment
    extends Fragment {
    public List permissions;
    public PermissionCallback callback;
    /**
     * The launcher is registered in the field initializer, because registerForActivityResult must
     * be called before the fragment is started.
     */
    public final ActivityResultLauncher permissionLauncher
            = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new SwitchingCallback2(this, 20));

    public static void request(Activity activity, String permission, PermissionCallback callback)
    {
        requestArray(activity, new String[]{permission}, callback);
    }

    public static void requestAll(Activity activity, List permissions, PermissionCallback callback)
    {
        // An empty list counts as fully granted and returns PERMISSION_GRANTED without adding a
        // fragment. A null activity fails this check and then reaches the denied branch below.
        if (hasAllPermissions(activity, permissions)) {
            callback.onResult(PackageManager.PERMISSION_GRANTED);
            return;
        }

        // Only a FragmentActivity can host the helper fragment; any other activity gets
        // PERMISSION_DENIED immediately.
        if (activity instanceof FragmentActivity)
        {
            final PermissionRequestFragment fragment;
            (fragment = new PermissionRequestFragment()).permissions = permissions;
            fragment.callback = callback;
            // If the activity is finished or destroyed, the fragment is never added, so this path
            // makes no callback at all. commitAllowingStateLoss lets the add go through even after
            // the activity's state has been saved.
            if (!MainApplication.isActivityFinishedOrDestroyed(activity))
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permissionHelper")
                        .commitAllowingStateLoss();
        }
        else callback.onResult(PackageManager.PERMISSION_DENIED);
    }

    public static void requestArray(Activity activity, String[] permissions, PermissionCallback callback)
    {
        requestAll(activity, Arrays.asList(permissions), callback);
    }

    public static boolean hasAllPermissions(Context context, List list)
    {
        boolean sans;
        // A null context yields false. Otherwise the loop starts from true and returns false at
        // the first permission not granted, so an empty list yields true. For example, with A
        // denied, the list [A, B] returns false without checking B. Each element is cast to
        // String.
        if (sans = context != null)
        {
            Iterator iterator = list.iterator();
            for (sans = true;iterator.hasNext();)
                if (!(sans = (PermissionChecker.checkSelfPermission(context, (String) iterator.next())
                        == PackageManager.PERMISSION_GRANTED)))
                    return sans;
        }
        return sans;
    }

    /** After a reminder is stored from outside the app (AlarmApiCalls): the list notifications show it. */
    public static void refresh()
    {
        NotificationHelper.refreshNotifications();
    }

    public static void requestStoragePermissions(Activity activity, PermissionCallback callback)
    {
        // On API 33 (TIRAMISU) and above, storage is reported as granted without asking. Below
        // that, read and write external storage are requested together. A null activity gets
        // PERMISSION_DENIED.
        if (activity == null)
            callback.onResult(PackageManager.PERMISSION_DENIED);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            callback.onResult(PackageManager.PERMISSION_GRANTED);
        else
            requestArray(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, callback);
    }

    public static void requestFullScreenIntentPermission()
    {
        // The settings page opens only on API 34 and above, when a current activity exists and
        // full-screen intents are not yet allowed; in every other case nothing happens and nothing
        // is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!MainApplication.isCurrentActivityUnavailable())
                if (!((NotificationManager) MainApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE))
                        .canUseFullScreenIntent()) {
                    // The "package" scheme URI built from this app's package name makes the
                    // settings screen open on this app's entry.
                    final Intent si;
                    (si = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)).setData(Uri.fromParts("package",
                            MainApplication.getAppContext().getPackageName(), null));
                    MainApplication.getCurrentActivity().startActivity(si);
                }
        }
    }

    public static boolean isBatteryOptimizationIgnored()
    {
        // With no application context, or when the stored ignore_error preference is true, the
        // check answers true without asking PowerManager.
        if (MainApplication.getAppContext() == null) return true;
        if(MainApplication.getAppPreferences().getBoolean("ignore_error", false)) return true;
            return ((PowerManager) MainApplication.getAppContext().getSystemService(Context.POWER_SERVICE))
                    .isIgnoringBatteryOptimizations(MainApplication.getAppContext().getPackageName());
    }

    public static boolean hasPermissions(Context context, String[] permissions)
    {
        return hasAllPermissions(context, Arrays.asList(permissions));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A null or empty list means there is nothing to ask. The fragment removes itself and
        // reports granted. A removal exception is only printed, so the callback still runs.
        if (permissions != null && permissions.size() > 0)
        {
            // The list is copied into a String array because the RequestMultiplePermissions
            // launcher takes String[].
            permissionLauncher.launch((String[]) permissions.toArray(new String[0]));
        }
        else
        {
            try
            {
                FragmentManager fragmentManager = getParentFragmentManager();
                if (fragmentManager != null)
                    fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            } catch (Exception e) {e.printStackTrace();}
            // With no callback set, the empty-request path reports nothing.
            if (this.callback!= null)
                this.callback.onResult(PackageManager.PERMISSION_GRANTED);
        }
    }
}
