/*
 * Holds a request's parameters, callback, byte key and boxed request code, and exposes three of
 * them through the RequestBuilderBase overrides. newBuilder returns the stored ByteKey itself
 * instead of building a new one.
 */
package unnamed;

public final class AdRequestHolder extends RequestBuilderBase {
    public final RequestParameters config;
    public final SwitchingCallback callback;
    public final ByteKey store;
    /**
     * Boxed, so it may be null; getRequestCode passes it on unchanged.
     */
    public final Integer requestCode;

    public AdRequestHolder(RequestParameters config, SwitchingCallback callback, ByteKey store, Integer num) {
        this.config = config;
        this.callback = callback;
        this.store = store;
        this.requestCode = num;
    }

    @Override
    public final KeyCapability getCapability() {
        return this.config;
    }

    @Override
    public final ByteKey newBuilder() {
        return this.store;
    }

    @Override
    public final Integer getRequestCode() {
        return this.requestCode;
    }
}
