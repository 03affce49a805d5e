package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.search.SearchActivity;

/**
 * Buttons of the search screen: kind 0 clears the search text, kind 1 shows or hides completed
 * reminders (the choice is kept in search_show_completed).
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity activity = this.activity;
        if (kind == 0) {
            // The empty text reaches the adapter through the text watcher as an empty query.
            activity.searchInput.setText("");
            return;
        }
        activity.showCompleted = !activity.showCompleted;
        activity.completedSwitch.setText(activity.showCompleted ? StringIds.hide_complected : StringIds.show_complected);
        MainApplication.getAppPreferences().edit().putBoolean("search_show_completed", activity.showCompleted).apply();
        activity.adapter.rebuildGroups();
        activity.adapter.notifyDataSetChanged();
        // The tag bar lists only tags of the reminders now shown.
        activity.refreshTags();
    }
}
