/*
 * Converts between JSON arrays and Java arrays of one component class, sending each element
 * through a TypeAdapterRuntimeWrapper built around the component adapter. JSON null maps to a null
 * array in both directions. Writing walks the array reflectively, so primitive arrays work both
 * ways.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter {
	public static final ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();
	public final Class componentType;
	public final TypeAdapterRuntimeWrapper elementAdapter;

	public ArrayTypeAdapter(ProtoContext context, TypeAdapter componentTypeAdapter, Class componentType) {

		this.elementAdapter = new TypeAdapterRuntimeWrapper(context, componentTypeAdapter, componentType);
		this.componentType = componentType;
	}

	@Override
	public Object read(JsonReader in) {
		if (in.peek() == 9) {
			in.nextNull();
			return null;
		}
		// Elements are buffered because the count is known only after endArray.
		ArrayList values = new ArrayList();
		in.beginArray();
		while (in.hasNext()) {
			values.add(this.elementAdapter.delegate.read(in));
		}
		in.endArray();
		int size = values.size();
		// toArray cannot fill an int[] or other primitive array, so each boxed value is unboxed
		// into place with Array.set.
		if (this.componentType.isPrimitive()) {
			Object instance = Array.newInstance(this.componentType, size);
			int index = 0;
			while (index < size) {
				Array.set(instance, index, values.get(index));
				index++;
			}
			return instance;
		}
		return values.toArray((Object[]) Array.newInstance(this.componentType, size));
	}

	@Override
	public void write(JsonWriter out, Object value) {
		if (value == null) {
			out.nullValue();
			return;
		}
		out.beginArray();
		int length = Array.getLength(value);
		int index = 0;
		while (index < length) {
			Object item = Array.get(value, index);
			this.elementAdapter.write(out, item);
			index++;
		}
		out.endArray();
	}
}
