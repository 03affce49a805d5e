/*
 * Interface for a node offering add with an edit context, indexed get and size.
 */
package unnamed;

public interface IndexedNode {
    IndexedNode add(Object value, EditContext editContext, int index, int offset);

    Object get(int index, int offset, Object value);

    int size();
}
