/*
 * Immutable one-element collection: size is always 1, membership and hash come from the held
 * value, and copies, iteration and list views all produce just that value.
 */
package unnamed;

public final class SingleElementSet extends ArrayCopier {
  /**
   * Transient, so default field serialization skips it.
   */
  public final transient Object value;

  public SingleElementSet(Object value) {
    // rejects null
    value.getClass();
    this.value = value;
  }

  @Override
  public int size() {
    return 1;
  }

  @Override
  public boolean contains(Object target) {
    // Relies on the value's equals, so a null target gives false by the equals contract.
    return value.equals(target);
  }

  @Override
  public IteratorBase typedIterator() {
    return new SingletonIterator(value);
  }

  @Override
  public ImmutableElementList asImmutableList() {
    return ImmutableElementList.ofOne(value);
  }

  @Override
  public int copyInto(Object[] dst) {
    // Writes only slot 0, so the caller's array needs length of at least 1.
    dst[0] = value;
    return 1;
  }

  @Override
  public final int hashCode() {
    return value.hashCode();
  }

  @Override
  public boolean isPartialView() {
    return false;
  }

  @Override
  public String toString() {
    // E.g. a value whose string is "a" prints as [a].
    return '[' + value.toString() + ']';
  }

  @Override
  public Object writeReplace() {
    return super.writeReplace();
  }
}
