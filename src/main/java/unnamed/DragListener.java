package unnamed;

import com.mobeta.android.dslv.DragSortListView;

/**
 * A list whose rows are dragged to a new place (the tablet's card list): DragSortListView's drop
 * moves the row.
 */
public interface DragListener extends DragSortListView.DropListener {
    void moveCard(int from, int to);

    @Override
    default void drop(int from, int to) {
        moveCard(from, to);
    }
}
