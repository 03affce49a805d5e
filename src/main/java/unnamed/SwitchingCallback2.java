/*
 * Serves three callback interfaces from one object. The constructor stores a delegate and a kind,
 * and each callback casts the delegate to the type that kind expects before forwarding to it.
 * Folder selection updates the SD-card archiving preference and the app-wide archiving folder.
 * Activity results go to a result dispatcher, a card fragment, the main activity or a
 * permission-request fragment, and completion starts Drive or SD-card archiving. If the kind does
 * not match the delegate's real type, the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.preference.sdcard.SDCardPreferenceCompat;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * One callback for activity results, folder choice and completion, chosen by kind. The library
 * callbacks R8 merged into it (Firebase, Material, datatransport, Gson, Cronet, ads-sdk) are kept
 * apart in SwitchingCallback2LibraryCases.
 */
public final class SwitchingCallback2 implements ActivityResultCallback, FolderChooseCallback, CompletionListener {
    public final Object delegate;
    /**
     * Selects the branch in onActivityResult and onComplete; onArchiveFolderSelected ignores it
     * and always treats the delegate as a FolderChooseHandler.
     */
    public final int kind;

    public SwitchingCallback2(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // FolderChooseCallback
    public void onArchiveFolderSelected(File file) {
        SDCardPreferenceCompat sdCardPreferenceCompat = ((FolderChooseHandler) this.delegate).owner.preference;
        SettingsActivity settingsActivity = sdCardPreferenceCompat.settingsActivity;
        if (settingsActivity != null) {
            // Progress is hidden first so it clears on every outcome, including the null and
            // unwritable cases below.
            settingsActivity.showProgress(false);
        }
        // A null file means no folder was chosen: the toggle shows off, the settings button is
        // hidden and the archiving folder is cleared.
        if (file == null) {
            if (sdCardPreferenceCompat.toggleView != null) {
                sdCardPreferenceCompat.toggleView.setImageResource(DrawableResources.toggle_off);
            }
            if (sdCardPreferenceCompat.settingsButton != null) {
                sdCardPreferenceCompat.settingsButton.setVisibility(View.GONE);
            }
            MainApplication.setArchivingFolder(null);
            return;
        }
        // The folder is stored before any check and is cleared again if the write check below
        // fails.
        MainApplication.setArchivingFolder(file);
        boolean z = false;
        if (!file.isFile()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                int length = listFiles.length;
                // z becomes true at the first listed entry whose name ends with the given suffix,
                // which stops the loop. For a plain file, or a directory whose listing is null, z
                // stays false.
                for (int i = 0; i < length && !(z = listFiles[i].getName().endsWith("")); i++) {
                }
            }
        }
        // When a matching entry was found, the write check is skipped.
        if (z) {
            sdCardPreferenceCompat.updateSummary();
        } else {
            // An empty folder must at least be writable, or no archive can go there.
            if (!Utils.canWriteInDirectory(file)) {
                MainApplication.setArchivingFolder(null);
                Utils.showToast("Cannot write to " + file.getPath());
                return;
            }
            sdCardPreferenceCompat.updateSummary();
        }
        if (sdCardPreferenceCompat.toggleView != null) {
            ImageView imageView = sdCardPreferenceCompat.toggleView;
            // The dark-theme drawable is the default and is swapped for the light one when the
            // dark theme is off.
            int i2 = DrawableResources.toggle_on_dark;
            if (!MainApplication.isDarkThemeActive()) {
                i2 = DrawableResources.toggle_on;
            }
            imageView.setImageResource(i2);
        }
        if (sdCardPreferenceCompat.settingsButton != null) {
            sdCardPreferenceCompat.settingsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.delegate;
        switch (i) {
            case 0:
                ActivityResultBack.dispatchResult((ActivityResultBack) obj2, (ActivityResult) obj);
                return;
            case 4:
                CardFragment2 cardFragment2 = (CardFragment2) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                // The result is unpacked into the fragment's three-argument onActivityResult, with
                // request code 817.
                cardFragment2.onActivityResult(817, activityResult.getResultCode(), activityResult.getData());
                return;
            case 16:
                MainActivity mainActivity = (MainActivity) obj2;
                ActivityResult activityResult2 = (ActivityResult) obj;
                boolean z = MainActivity.refreshPending;
                MainApplication.setCurrentActivity(mainActivity);
                mainActivity.fadeShadow(false);
                // Only RESULT_OK shows the glass; any other code still resets the current activity
                // and the shadow.
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    mainActivity.showGlass();
                    return;
                }
                return;
            default:
                // Any kind other than 0, 4 or 16 lands here, and the result must then be a Map of
                // permission to a Boolean grant.
                PermissionRequestFragment permissionRequestFragment = (PermissionRequestFragment) obj2;
                Map map = (Map) obj;
                try {
                    // The fragment removes itself first, and exceptions are only printed, so the
                    // callback below still runs. commitAllowingStateLoss lets the removal go
                    // through even after state was saved.
                    FragmentManager parentFragmentManager = permissionRequestFragment.getParentFragmentManager();
                    if (parentFragmentManager != null) {
                        parentFragmentManager.beginTransaction().remove(permissionRequestFragment).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a callback, the grant result is dropped.
                if (permissionRequestFragment.callback != null) {
                    boolean z2 = true;
                    // z2 turns false on any null or false value, and an empty map counts as
                    // granted. For example, {CAMERA: true, FINE_LOCATION: false} gives DENIED.
                    Iterator it = map.values().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Boolean bool = (Boolean) it.next();
                            if (bool == null || !bool.booleanValue()) {
                                z2 = false;
                            }
                        } else if (z2) {
                            // On a grant, the first requested location permission triggers
                            // onLocationPermissionGranted once, then the scan stops.
                            if (permissionRequestFragment.permissions != null) {
                                Iterator it2 = permissionRequestFragment.permissions.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        String str = (String) it2.next();
                                        if ("android.permission.ACCESS_FINE_LOCATION".equals(str) || "android.permission.ACCESS_COARSE_LOCATION".equals(str) || "android.permission.ACCESS_BACKGROUND_LOCATION".equals(str)) {
                                            MainApplication.onLocationPermissionGranted();
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            permissionRequestFragment.callback.onResult(PackageManager.PERMISSION_GRANTED);
                            return;
                        } else {
                            permissionRequestFragment.callback.onResult(PackageManager.PERMISSION_DENIED);
                            return;
                        }
                    }
                }
                return;
        }
    }

    @Override // CompletionListener
    public void onComplete() {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 11:
                GoogleDrivePreferenceCompat googleDrivePreferenceCompat = (GoogleDrivePreferenceCompat) obj;
                // Drive archiving is not started directly: an ArchivingLauncher is handed to
                // runGated instead.
                googleDrivePreferenceCompat.runGated(new ArchivingLauncher(googleDrivePreferenceCompat, 0));
                return;
            default:
                ((SDCardPreferenceCompat) obj).openArchiving();
                return;
        }
    }
}
