/*
 * Holds one CardButtonClickListener, set at construction and never reassigned.
 */
package unnamed;

public final class ReferenceHolder {
    public final CardButtonClickListener reference;

    public ReferenceHolder(CardButtonClickListener cardButtonClickListener) {
        this.reference = cardButtonClickListener;
    }
}
