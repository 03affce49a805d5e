/*
 * Holds a response's key, payload, extras and code in final fields set by the constructor. The
 * getters return them as stored, with getKey exposing the key as a KeyCapability.
 */
package unnamed;

public final class ResultHolder extends ResponseBase {
    public final ByteKey extras;
    public final Integer code;
    public final AeadConfig key;
    public final SwitchingCallback payload;

    public ResultHolder(AeadConfig key, SwitchingCallback payload, ByteKey extras, Integer code) {
        this.key = key;
        this.payload = payload;
        this.extras = extras;
        this.code = code;
    }

    @Override
    public final KeyCapability getKey() {
        return this.key;
    }

    @Override
    public final ByteKey getExtras() {
        return this.extras;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }
}
