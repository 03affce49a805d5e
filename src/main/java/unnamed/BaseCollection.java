package unnamed;

import java.util.Collection;

/**
 * Abstract base that joins Collection with ExtraCollectionOps and adds no members.
 */
public abstract class BaseCollection implements Collection, ExtraCollectionOps {
}
