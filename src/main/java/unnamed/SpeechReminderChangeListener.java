package unnamed;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

/**
 * speech_reminder toggle: reminders are read aloud through text-to-speech. Switching it on with
 * no speech engine installed opens the system screen that installs the voice data.
 */
public final class SpeechReminderChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public SpeechReminderChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            if (check.resolveActivity(activity.getPackageManager()) == null) {
                Intent install = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                if (install.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(install);
                }
            }
        }
        // Returns false, so the toggle stores the value.
        return false;
    }
}
