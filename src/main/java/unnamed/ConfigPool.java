/*
 * A ContextElement under the given key, plus a static MultiAdapter pool created once.
 */
package unnamed;

public final class ConfigPool extends ContextElement {
  public static final MultiAdapter POOL = new MultiAdapter(12);

  public ConfigPool(ContextKey contextKey) {
    super(contextKey);
  }
}
