/*
 * Each direction, read and write, first checks its own null flag: when set, it consumes or emits a
 * JSON null and never touches the delegate. Otherwise the delegate is built from factory,
 * typeToken and annotations on first use and cached.
 */
package unnamed;

/**
 Delegating type adapter; the delegate is created lazily on first use.
 */
public final class LazyTypeAdapter2 extends TypeAdapter {
    public final TypeToken typeToken;
    public final boolean nullRead;
    public final boolean nullWrite;
    public final ProtoContext factory;
    public final ProtoMessage annotations;
    /**
     * Volatile so that a delegate stored by one thread is visible to others reading the field.
     */
    public volatile TypeAdapter delegate;

    public LazyTypeAdapter2(TypeToken typeToken, boolean nullRead, boolean nullWrite, ProtoContext factory, ProtoMessage annotations) {
        this.typeToken = typeToken;
        this.nullRead = nullRead;
        this.nullWrite = nullWrite;
        this.factory = factory;
        this.annotations = annotations;
    }

    @Override
    public final Object read(JsonReader reader) {
        // When nullRead is set, the reader must be positioned at a null token, and the method
        // always returns null.
        if (nullRead) {
            reader.nextNull();
            return null;
        }
        TypeAdapter delegate = this.delegate;
        // Two threads may both see null and each create a delegate; the last write wins, so the
        // factory can run more than once.
        if (delegate == null)
            this.delegate = delegate = factory.create(typeToken, annotations);
        return delegate.read(reader);
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        // With nullWrite set, the given value is ignored and a JSON null is written.
        if (nullWrite) {
            out.nullValue();
            return;
        }
        TypeAdapter delegate = this.delegate;
        if (delegate == null)
            this.delegate = delegate = factory.create(typeToken, annotations);
        delegate.write(out, value);
    }
}
