/*
 * Forwards window-insets callbacks for one search view to static SearchView helpers: the
 * two-argument callback goes to c, and the callback that also carries the view's initial relative
 * padding goes to b.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {

    /**
     * Passed as the first argument to both helpers.
     */
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return SearchView.c(searchView, v, insets);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        return SearchView.b(searchView, v, insets, initialPadding);
    }
}
