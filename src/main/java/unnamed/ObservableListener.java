/*
 * Adds callbacks for loaded data and for an added item, and a test of whether two objects are the
 * same item.
 */
package unnamed;

public interface ObservableListener extends ItemChangeListener {
    void onDataLoaded(ScheduledTask scheduledTask);

    void onItemAdded(Object obj);

    boolean isSameItem(Object obj, Object obj2);
}
