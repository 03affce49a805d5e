/*
 * Forwards the config and nullable-size queries to whatever getDelegate returns.
 */
package unnamed;

public abstract class DelegatingAdapterBase extends CommonUtils {

  public final ByteKey getDelegateConfig() {
    return getDelegate().getDelegateConfig();
  }

  public abstract DelegateSource getDelegate();

  @Override
  public final Integer getNullableSize() {
    return getDelegate().getNullableSize();
  }
}
