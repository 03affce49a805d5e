/*
 * Contract for objects that check whether a data item suits them and then build an ItemHolder2 for
 * it.
 */
package unnamed;

public interface ItemFactory {
    boolean matches(Object data);

    ItemHolder2 create(Object data, int position, int viewType, ActionContext host);
}
