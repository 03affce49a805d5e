/*
 * Reflective property description that adds const and lateinit flags.
 */
package unnamed;

public interface PropertyInfo extends Reflectable {
  boolean isConst();

  boolean isLateinit();
}
