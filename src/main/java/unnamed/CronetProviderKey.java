/*
 * Pairs a CronetProvider with its CronetSource for use as a hash key; equality and hash depend
 * only on the provider, so keys with different info still compare equal.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderKey {
    public CronetSource info;
    public CronetProvider provider;

    /** Compares by {@link CronetProvider} */
    @Override
    public final boolean equals(Object other) {
        return other instanceof CronetProviderKey && provider.equals(((CronetProviderKey) other).provider);
    }

    /** Hashes by {@link CronetProvider} */
    @Override
    public final int hashCode() {
        return provider.hashCode();
    }
}
