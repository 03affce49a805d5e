/*
 * When a preference changes, asks every card fragment of the current MainActivity or
 * TabletActivity to redraw through showContent. Any other current activity is left alone.
 */
package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;

import java.util.Iterator;

public final class ReminderRefreshListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference t, Object o) {
        // The current activity is read afresh for each check and cast, so a null or other activity
        // simply skips both branches.
        if (MainApplication.getCurrentActivity() instanceof MainActivity) {
            Iterator it = ((MainActivity) MainApplication.getCurrentActivity()).cardFragments.iterator();
            while (it.hasNext()) {
                ((BaseCardFragment) it.next()).showContent();
            }
        } else if (MainApplication.getCurrentActivity() instanceof TabletActivity) {
            Iterator it2 = ((TabletActivity) MainApplication.getCurrentActivity()).getFragmentList().iterator();
            while (it2.hasNext()) {
                ((BaseCardFragment) it2.next()).showContent();
            }
        }
        // Returning false lets CheckedChangeHandler store the new value.
        return false;
    }
}
