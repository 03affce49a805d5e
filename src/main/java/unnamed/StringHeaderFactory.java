/*
 * Holds one string and bases equality, hash code and text form on it alone.
 */
package unnamed;

public final class StringHeaderFactory {
  public final String value;

  public StringHeaderFactory(String str) {
    this.value = str;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof StringHeaderFactory) {
      // Two instances are equal when their strings are equal; anything that is not a
      // StringHeaderFactory compares unequal.
      return this.value.equals(((StringHeaderFactory) obj).value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.value.hashCode();
  }

  @Override
  public final String toString() {
    // Example: the value "a" gives StringHeaderFactory{value='a'}.
    return new StringBuilder("StringHeaderFactory{value='").append(this.value).append("'}")
        .toString();
  }
}
