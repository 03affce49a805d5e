package unnamed;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import java.util.HashSet;

/**
 * The settings list, built from xml/preference. Keys in hiddenKeys are hidden and keys in
 * disabledKeys are disabled each time applyChanges runs, so rows stay hidden when the screen is
 * rebuilt.
 */
public final class PreferenceScreen extends PreferenceFragmentCompat {
    public final HashSet<String> hiddenKeys = new HashSet<>();
    public final HashSet<String> disabledKeys = new HashSet<>();
    /** Set by SettingsActivity once the fragment is attached. */
    public SwitchingCallback callback;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Rows are built with the activity as their context: several cast it to Activity or
        // register with the SettingsActivity.
        setPreferenceScreen(getPreferenceManager().inflateFromResource(requireActivity(), XmlRes.preference, null));
        applyChanges(null);
    }

    public final void hidePreference(String key) {
        hiddenKeys.add(key);
        applyChanges(null);
    }

    /**
     * Takes the row out of its group for good. A key that is not on the screen is ignored.
     */
    public final void removePreference(String key) {
        Preference preference = findPreference(key);
        if (preference != null && preference.getParent() != null) {
            preference.getParent().removePreference(preference);
        }
    }

    /**
     * Applies hiddenKeys and disabledKeys to group and everything under it; null means the whole
     * screen.
     */
    public final void applyChanges(PreferenceGroup group) {
        if (group == null) {
            group = getPreferenceScreen();
            if (group == null) {
                return;
            }
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            String key = preference.getKey();
            if (key != null) {
                if (hiddenKeys.contains(key)) {
                    preference.setVisible(false);
                }
                if (disabledKeys.contains(key)) {
                    preference.setEnabled(false);
                }
            }
            if (preference instanceof PreferenceGroup) {
                applyChanges((PreferenceGroup) preference);
            }
        }
    }
}
