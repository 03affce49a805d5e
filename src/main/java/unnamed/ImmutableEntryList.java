/*
 * Shows an array-backed map's pairs as a read-only, random-access list of entries, built on demand
 * from the map's alternating key/value array. Its size is always the map's size.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableList {
  public final ArrayBackedImmutableMap map;

  @Override
  public boolean isRandomAccess() {
    return true;
  }

  public ImmutableEntryList(ArrayBackedImmutableMap map) {
    super();
    this.map = map;
  }

  @Override
  public Object writeReplace() {
    return super.writeReplace();
  }

  @Override
  public Object get(int index) {
    ArrayBackedImmutableMap map = this.map;
    AdLoader.checkElementIndex(index, map.size);
    // Keys and values are stored alternately.
    int keyIndex = index * 2;
    Object key = map.alternatingKeysAndValues[keyIndex];
    // A null key or value in a slot throws NullPointerException instead of producing an entry.
    Objects.requireNonNull(key);
    Object value = map.alternatingKeysAndValues[keyIndex + 1];
    Objects.requireNonNull(value);
    return new AbstractMap.SimpleImmutableEntry<>(key, value);
  }

  @Override
  public int size() {
    return this.map.size;
  }
}
