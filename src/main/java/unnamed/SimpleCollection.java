package unnamed;

import java.util.Collection;

/**
 * Declares Collection and ExtraCollectionOps together with no members; subclasses implement both.
 */
public abstract class SimpleCollection implements Collection, ExtraCollectionOps {
}
