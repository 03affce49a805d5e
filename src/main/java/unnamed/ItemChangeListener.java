/*
 * Callback that receives an ItemModel together with its position when that item changes.
 */
package unnamed;

public abstract interface ItemChangeListener {
    void onItemChanged(ItemModel item, int position);
}
