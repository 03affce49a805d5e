package unnamed;

import com.minedor.alarm.SettingsActivity;

/**
 * An app case of another version that was merged into SwitchingTextWatcher, kept apart and
 * not built: kind 5 filters a settings list (SettingsActivity.settingsAdapter) by a search
 * box; this version's settings screen is a preference screen with neither, and nothing creates a
 * SwitchingTextWatcher of kind 5.
 */
final class SwitchingTextWatcherOtherVersionCases {
    public final Object target;
    public final int kind;

    SwitchingTextWatcherOtherVersionCases(Object target, int kind) { this.kind = kind; this.target = target; }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 5:
                ((SettingsActivity) ((SwitchingCallback) target).target).settingsAdapter
                        .filter(charSequence.toString());
                break;
        }
    }
}
