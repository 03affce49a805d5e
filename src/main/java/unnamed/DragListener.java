package unnamed;

import com.mobeta.android.dslv.DragSortListView;

/**
 * A list whose rows are dragged to a new place (the tablet's card list, the subtask dialog):
 * DragSortListView's drop moves the row. An adapter writes moveCard or moveItem; each reaches the
 * other.
 */
public interface DragListener extends DragSortListView.DropListener {
    default void moveCard(int from, int to) {
        moveItem(from, to);
    }

    default void moveItem(int from, int to) {
        moveCard(from, to);
    }

    @Override
    default void drop(int from, int to) {
        moveCard(from, to);
    }
}
