package unnamed;

import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.utils.Utils;

/**
 * Steps of the search screen: kind 0 opens the keyboard on the search field, kind 1 slides the
 * sheet away after a swipe down, kind 2 closes the screen once it has slid away (and sends the task
 * back when the screen was opened from outside the app).
 */
public final class SearchRunnable implements Runnable {
    public final SearchActivity activity;
    public final int kind;

    public SearchRunnable(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SearchActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.searchInput.requestFocus();
                activity.searchInput.setCursorVisible(true);
                Utils.showSoftInput(activity.searchInput);
                return;
            case 1:
                Utils.hideSoftInput(activity.searchInput);
                activity.slideContentTo(new SearchRunnable(activity, 2));
                return;
            default:
                Utils.hideSoftInput(activity.searchInput);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                if (activity.returnToBackStack) {
                    activity.moveTaskToBack(true);
                }
                return;
        }
    }
}
