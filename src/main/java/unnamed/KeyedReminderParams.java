/*
 * Immutable holder of format params, a callback, a byte key and an optional Integer, each handed
 * out through the base class's accessor methods.
 */
package unnamed;

public final class KeyedReminderParams extends RequestBuilderBase {
    public final ByteKey adSize;
    public final KeyFormatParams params;
    public final Integer adId;
    public final SwitchingCallback adRequest;

    public KeyedReminderParams(KeyFormatParams params, SwitchingCallback adRequest, ByteKey adSize, Integer adId) {
        this.params = params;
        this.adRequest = adRequest;
        this.adSize = adSize;
        this.adId = adId;
    }

    /**
     * Returns the stored key itself rather than building a new one.
     */
    @Override
    public final ByteKey newBuilder() {
        return this.adSize;
    }

    /**
     * Returns the stored Integer, which may be null.
     */
    @Override
    public final Integer getNullableSize() {
        return this.adId;
    }

    @Override
    public final KeyCapability getSubsetReader() {
        return this.params;
    }
}
