package unnamed;

import com.minedor.alarm.search.SearchActivity;

/**
 * Ends of the search screen's slide animations; kind 2 (after "done") closes the screen without a
 * transition once its content has slid away.
 */
public final class SearchTask implements Runnable {
    public final SearchActivity activity;
    public final int kind;

    public SearchTask(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 2) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
