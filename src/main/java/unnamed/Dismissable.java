package unnamed;

/**
 * Something that can be closed from outside, such as a dialog whose dismiss first animates.
 */
public interface Dismissable {
    void dismiss();
}
