/*
 * Single-method interface for anything that can hand out a ProviderResult.
 */
package unnamed;

public interface ProviderSource {
  ProviderResult getProvider();
}
