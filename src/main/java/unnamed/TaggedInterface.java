/*
 * Interface that adds no members of its own to TagContract.
 */
package unnamed;

public interface TaggedInterface extends TagContract {}
