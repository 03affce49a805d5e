/*
 * Passes the view and enabled flag straight to BaseController and declares no members of its own.
 */
package unnamed;

public class ConfigurableWrapper extends BaseController implements Configurable {
  public ConfigurableWrapper(final View view, final boolean enabled) {
    super(view, enabled);
  }
}
