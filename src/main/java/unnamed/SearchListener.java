/*
 * Listener that keeps MainActivity's search results adapter and result panel in step with its
 * SearchViewCompat. Text changes and the completed-items toggle each set a field on the shared
 * searchAdapter, then re-run applyFilter before notifyDataSetChanged so the list redraws from
 * filtered data. The panel is shown when expansion finishes and hidden when collapse starts.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.SearchViewCompat;

public final class SearchListener implements SearchViewCompat.SearchViewCompatListener {
    public final MainActivity activity;

    public SearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        MainActivity ma = this.activity;
        SearchResultsAdapter2 adapter = ma.searchAdapter;
        adapter.query = editable.toString();
        adapter.applyFilter();
        adapter.notifyDataSetChanged();

        // The panel stays hidden while the search view is collapsed, so typing then updates the
        // adapter without revealing results.
        ma.searchHolder.setVisibility(ma.searchView.isExpanded() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCollapseStarted() {
        activity.searchHolder.setVisibility(View.GONE);
    }

    @Override
    public final void onCompletedToggleClick() {
        boolean current = MainApplication.getAppPreferences().getBoolean("search_show_completed", true);
        boolean next = !current;

        // The current state is read from preferences (default true) rather than from the view, and
        // the stored value, the toggle and the adapter all receive the flipped value.
        PickerUtils.putBoolean("search_show_completed", next);
        MainActivity ma = this.activity;
        ma.searchView.setCompletedToggleChecked(next);
        SearchResultsAdapter2 adapter = ma.searchAdapter;
        adapter.showCompleted = next;
        adapter.applyFilter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onExpandFinished() {
        MainActivity ma = this.activity;
        ma.searchHolder.setVisibility(View.VISIBLE);
        ma.expandSearchLists();
    }
}
