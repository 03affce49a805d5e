/*
 * Lists the three type-info modes: NONE, ALL_JSON_OBJECTS and POLYMORPHIC.
 */
package unnamed;

public enum TypeInfoMode {
  NONE,
  ALL_JSON_OBJECTS,
  POLYMORPHIC,
}
