/*
 * Combines a source key and a signature into one cache key, so two entries match only when both
 * parts are equal.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {

    public final CacheKey sourceKey;
    public final CacheKey signature;

    public DataCacheKey(CacheKey current, CacheKey next) {
        this.sourceKey = current;
        this.signature = next;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey e = (DataCacheKey) o;
            return this.sourceKey.equals(e.sourceKey) && this.signature.equals(e.signature);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 makes the order count: source hash 2 and signature hash 5 give 67,
        // swapped they give 157.
        return this.sourceKey.hashCode() * 31 + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey="
                + this.sourceKey
                + ", signature="
                + this.signature
                + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source is fed to the digest before the signature, which ties the disk key to this
        // order.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }
}
