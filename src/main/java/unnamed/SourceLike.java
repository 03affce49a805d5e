package unnamed;

/**
 * Abstract base that implements Readable2 without adding any members.
 */
public abstract class SourceLike implements Readable2 {
}
