package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Swallows group clicks, so the groups of an always-expanded list cannot be collapsed.
 */
public final class ClickSink implements ExpandableListView.OnGroupClickListener {
    public final int kind;

    public ClickSink(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
