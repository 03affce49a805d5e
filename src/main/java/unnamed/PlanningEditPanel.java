package unnamed;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * The back face of the planning card, shown after the flip: it is inflated from the fragment's
 * edit view stub on first use and takes the place of the month list while shown.
 */
public final class PlanningEditPanel {
    public final PlanningFragment fragment;
    public final View view;

    public PlanningEditPanel(PlanningFragment fragment) {
        this.fragment = fragment;
        this.view = fragment.editViewStub.inflate();
    }

    public final void show() {
        view.setVisibility(View.VISIBLE);
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.weekdayRow.setVisibility(View.GONE);
        refresh();
    }

    public final void hide() {
        view.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.weekdayRow.setVisibility(View.VISIBLE);
    }

    /** Rebinds the panel's list to the current reminders. */
    public final void refresh() {
        if (fragment.expandableList != null) {
            ExpandableListAdapter adapter = fragment.expandableList.getExpandableListAdapter();
            if (adapter instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
            }
        }
    }
}
