/*
 * Handles the voice input switch. When turned on, it checks that speech recognition exists and
 * then requests RECORD_AUDIO, with DispatchHandler code 1 carrying the preference as the callback.
 * When turned off, it disables the repeat_input preference and broadcasts the hide-microphone
 * action. Both of these paths then refresh all widgets.
 */
package unnamed;

import android.Manifest;
import android.speech.SpeechRecognizer;

import androidx.preference.Preference;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.utils.Utils;

public final class VoiceInputPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public VoiceInputPreferenceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes newValue is a Boolean. Any other type throws ClassCastException, and a
        // null throws NullPointerException while unboxing.
        var enable = (boolean) newValue;

        if (enable) {
            if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
                Utils.showToast(StringIds.voice_input_is_not_supported);
                // Returning true refuses the new value (CheckedChangeHandler puts the switch back), as
                // recognition is unavailable, and skips the widget update below.
                return true;
            } else {
                PermissionRequestFragment.request(
                        activity,
                        Manifest.permission.RECORD_AUDIO,
                        new DispatchHandler(1, this, preference)
                );
            }
        } else {
            // Turning voice input off also disables the dependent repeat_input preference.
            activity.preferenceScreen.getPreferenceManager().findPreference(
                    "repeat_input"
            ).setEnabled(false);
            activity.sendBroadcast(
                    Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_MICROPHONE")
            );
        }

        // Runs after both the permission request path and the disable path, but not when
        // recognition is unavailable.
        MainApplication.updateAllWidgets();

        // With false CheckedChangeHandler stores newValue, in either branch.
        return false;
    }
}
