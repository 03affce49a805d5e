/*
 * Runnable that reloads a search results adapter's items and then tells the adapter's observers
 * that the data changed.
 */
package unnamed;

public final class NotifyRunnable implements Runnable {

    public final SearchResultsAdapter adapter;

    public NotifyRunnable(SearchResultsAdapter searchResultsAdapter) {
        this.adapter = searchResultsAdapter;
    }

    @Override
    public final void run() {
        SearchResultsAdapter searchResultsAdapter = this.adapter;
        searchResultsAdapter.reloadItems();
        // Notify comes after reload so that views bind the refreshed items.
        searchResultsAdapter.notifyDataSetChanged();
    }
}
