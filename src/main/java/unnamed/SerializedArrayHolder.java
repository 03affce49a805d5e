/*
 * Serializable holder of an array; on deserialization readResolve substitutes the result of
 * ArrayCopier.copyOf for the holder.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedArrayHolder implements Serializable {
  public final Object[] values;

  public SerializedArrayHolder(Object[] mType) {
    this.values = mType;
  }

  public Object readResolve() {
    return ArrayCopier.copyOf(values);
  }
}
