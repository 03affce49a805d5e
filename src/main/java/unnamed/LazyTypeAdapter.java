/*
 * Stands in for the adapter of a type with a cyclic dependency; delegate must be assigned before
 * use. Until then getAdapter, read and write each pass the cyclic-dependency message to
 * ExceptionAndCodecHelper.throwIllegalStateMessage instead of delegating; once it is set, all
 * three forward to delegate.
 */
package unnamed;

public class LazyTypeAdapter extends TypeAdapterBase {
	public TypeAdapter delegate = null;

	@Override
	public final TypeAdapter getAdapter() {
		TypeAdapter typeAdapter = this.delegate;
		if (typeAdapter != null) {
			return typeAdapter;
		}
		ExceptionAndCodecHelper.throwIllegalStateMessage("Adapter for type with cyclic dependency has been used before dependency has been resolved");
		return null;
	}

	@Override
	public final Object read(JsonReader in) {
		TypeAdapter delegate = this.delegate;
		if (delegate != null) {
			return delegate.read(in);
		}
		ExceptionAndCodecHelper.throwIllegalStateMessage("Adapter for type with cyclic dependency has been used before dependency has been resolved");
		return null;
	}

	@Override
	public final void write(JsonWriter out, Object value) {
		TypeAdapter delegate = this.delegate;
		if (delegate != null) {
			delegate.write(out, value);
		} else {
			ExceptionAndCodecHelper.throwIllegalStateMessage("Adapter for type with cyclic dependency has been used before dependency has been resolved");
		}
	}
}
