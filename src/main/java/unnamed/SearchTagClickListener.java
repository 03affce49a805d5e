/*
 * Applies the tag set clicked in the search activity as its adapter's filter, then rebuilds the
 * adapter's groups and refreshes the list.
 */
package unnamed;

import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.utils.TextViewTag;

import java.util.Set;

public final class SearchTagClickListener implements TextViewTag.OnClickTagListener {
    public final SearchActivity activity;

    public SearchTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnClickTag(Set tags) {
        SearchResultsAdapter adapter = this.activity.adapter;
        adapter.filterTags = tags;
        // Groups are rebuilt from the new filter before the change notice, so the redraw uses
        // them.
        adapter.rebuildGroups();
        adapter.notifyDataSetChanged();
    }
}
