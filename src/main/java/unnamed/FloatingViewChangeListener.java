package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

/**
 * floating_view toggle. Switching off is stored at once and the icon hidden. Switching on is a
 * locked option: it goes through the rewarded unlock, then asks for the overlay permission
 * (request 259, answered in SettingsActivity.onActivityResult) when it is missing.
 */
public final class FloatingViewChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public FloatingViewChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!(Boolean) newValue) {
            // Runs after the toggle has stored false.
            activity.getWindow().getDecorView().post(new DeferredTask(this, 0));
            return false;
        }
        // Vetoed here; onChanged switches it on once unlocked.
        activity.requestRewardedUnlock(new DeferredTask(this, 1), null);
        return true;
    }

    /** The option is unlocked: switch it on, or ask for the overlay permission first. */
    public final void onChanged() {
        if (Settings.canDrawOverlays(activity)) {
            apply();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.launchForResult(intent, 259);
    }

    /** The overlay may be drawn: store the option as on and create the floating icon. */
    public final void apply() {
        if (activity.floatingViewPref != null) {
            activity.floatingViewPref.setChecked(true);
        }
        activity.updateFloatingView();
    }
}
