/*
 * Gives one iterator over a source of any of four kinds, chosen by the kind number.
 */
package unnamed;

import java.util.Iterator;

public final class MultiSourceIterable implements IterableSource {
  public final int kind;
  public final Object source;
  public MultiSourceIterable(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }
  @Override
  public final Iterator iterator() {
    // Kind 0 is an Iterable, 1 goes through MapSupport, 2 is an Iterator handed back as is so it
    // can be walked only once, and any other kind is read as a CharSequence; a source that does
    // not match its kind throws ClassCastException.
    switch (this.kind) {
      case 0: return ((Iterable) this.source).iterator();
      case 1: return MapSupport.iterator((FoldOperation) this.source);
      case 2: return (Iterator) this.source;
      default: return new CharSequenceIterator((CharSequence) this.source);
    }
  }
}
