/*
 * Named constants for four output prefix types whose toString returns the name. Since equals is
 * not overridden, comparison is by identity, so an instance built with the public constructor
 * never equals a constant.
 */
package unnamed;

public final class OutputPrefixType4 {

  public static final OutputPrefixType4 TINK = new OutputPrefixType4("TINK");

  public static final OutputPrefixType4 CRUNCHY = new OutputPrefixType4("CRUNCHY");

  public static final OutputPrefixType4 LEGACY = new OutputPrefixType4("LEGACY");

  public static final OutputPrefixType4 NO_PREFIX = new OutputPrefixType4("NO_PREFIX");

  public final String name;

  public OutputPrefixType4(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
