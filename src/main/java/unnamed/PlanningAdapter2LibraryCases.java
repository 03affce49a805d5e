/*
 * Wraps a ListAdapter for a DragSortListView: every count, item, id, type and enabled query goes
 * straight to the inner adapter, and each row view the inner adapter makes is placed inside a
 * DragSortItemView container. The only constructor sets mode to 0, and every switch treats 0 and
 * any other value alike, so the delegating branch is the one that runs. An AdapterObserver of kind
 * 2 is registered on the inner adapter when the wrapper is built.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ListAdapter;
import com.mobeta.android.dslv.DragSortItemView;
import com.mobeta.android.dslv.DragSortItemViewCheckable;
import com.mobeta.android.dslv.DragSortListView;

/**
 * Library code (DragSortListView adapter wrapper, mode 0) that R8 merged into PlanningAdapter2; kept apart
 * because its library internals (obfuscated DragSortListView members) are not in this tree; not built.
 * App code only uses the mode 1 constructor PlanningAdapter2(Activity).
 */
final class PlanningAdapter2LibraryCases extends BaseAdapter {
    public final int mode;
    /**
     * The DragSortListView, held as a KeyEvent.Callback (every View implements it) and cast back
     * in getView.
     */
    public final KeyEvent.Callback context;
    /**
     * The inner ListAdapter, cast back at each use.
     */
    public final Object items;

    public PlanningAdapter2LibraryCases(DragSortListView dragSortListView, ListAdapter listAdapter) {
        this.mode = 0;
        this.context = dragSortListView;
        this.items = listAdapter;
        listAdapter.registerDataSetObserver(new AdapterObserver(this, 2));
    }

    // The mode 0 branches cut from PlanningAdapter2's methods.
    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean areAllItemsEnabled() {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).areAllItemsEnabled();
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).getCount();
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).getItem(i);
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).getItemId(i);
        }
    }

    /**
     * Passing the inner type through means a recycled container always held a child of the same
     * type, so that child fits as the inner adapter's convertView.
     */
    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int i) {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).getItemViewType(i);
        }
    }

    /**
     * The first parameter is the row position. A recycled container is kept and its first child is
     * handed to the inner adapter for reuse; otherwise a new container is built around a freshly
     * made row.
     */
    @Override // android.widget.Adapter
    public final View getView(int view, View view2, ViewGroup viewGroup) {
        DragSortItemView dragSortItemView;
        View view3;
        int i2 = this.mode;
        Object obj = this.items;
        KeyEvent.Callback callback = this.context;
        switch (i2) {
            case 0:
            default:
                ListAdapter listAdapter = (ListAdapter) obj;
                DragSortListView dragSortListView = (DragSortListView) callback;
                // A non-null convertView is taken to be a container this method returned earlier.
                if (view2 != null) {
                    dragSortItemView = (DragSortItemView) view2;
                    View childAt = dragSortItemView.getChildAt(0);
                    view3 = listAdapter.getView(view, childAt, dragSortListView);
                    // replace the wrapped child when the inner adapter returned a different view
                    if (view3 != childAt) {
                        // An empty container has no child to remove, so the new row is only added.
                        if (childAt != null) {
                            dragSortItemView.removeViewAt(0);
                        }
                        dragSortItemView.addView(view3);
                    }
                } else {
                    View view4 = listAdapter.getView(view, null, dragSortListView);
                    // The checkable container is picked only when the inner row is Checkable.
                    if (view4 instanceof Checkable) {
                        dragSortItemView = new DragSortItemViewCheckable(dragSortListView.getContext());
                    } else {
                        dragSortItemView = new DragSortItemView(dragSortListView.getContext());
                    }
                    // Full width (MATCH_PARENT) and the height of its content (WRAP_CONTENT).
                    dragSortItemView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                    dragSortItemView.addView(view4);
                }
                dragSortItemView.setDragHolderId(dragSortListView.d);
                // The position is shifted by the header count, so item 3 under 2 headers is passed
                // as 5.
                dragSortListView.c(view + dragSortListView.getHeaderViewsCount(), dragSortItemView, true);
                return dragSortItemView;
        }
    }

    /**
     * Must equal the inner count, since getItemViewType returns the inner adapter's types
     * unchanged.
     */
    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).getViewTypeCount();
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public boolean hasStableIds() {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).hasStableIds();
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public boolean isEmpty() {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).isEmpty();
        }
    }

    /**
     * Per-row enabled state comes from the inner adapter, as areAllItemsEnabled does for the whole
     * list.
     */
    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean isEnabled(int i) {
        switch (this.mode) {
            case 0:
            default:
                return ((ListAdapter) this.items).isEnabled(i);
        }
    }
}
