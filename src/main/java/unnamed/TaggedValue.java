/*
 * Pairs any value with an integer tag; both are fixed at construction.
 */
package unnamed;

public final class TaggedValue {
    public final int tag;
    public final Object value;

    public TaggedValue(Object obj, int i) {
        this.value = obj;
        this.tag = i;
    }
}
