/*
 * One field's entry for reflective JSON output. writeField reads the value through the accessor
 * method when one is set, otherwise straight from the field, then writes the JSON name and hands
 * the value to valueWriter.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProperty {
    public final String fieldName;
    public final String jsonName;
    public final Field backingField;
    public final Method accessorMethod;
    public final gw1 valueWriter;
    public final gw1 valueAdapter;
    public final boolean serializeNulls;
    public final boolean required;

    /**
     * s becomes jsonName while fieldName comes from the Field itself, so the two names can differ.
     */
    public ReflectiveProperty(final String s, final Field backingField, final Method accessorMethod, final gw1 valueWriter, final gw1 valueAdapter, final boolean serializeNulls, final boolean required) {
        this.accessorMethod = accessorMethod;
        this.valueWriter = valueWriter;
        this.valueAdapter = valueAdapter;
        this.serializeNulls = serializeNulls;
        this.required = required;
        this.jsonName = s;
        this.backingField = backingField;
        this.fieldName = backingField.getName();
    }

    public final void writeField(final kj0 jsonWriter, final Object o) throws IllegalAccessException {
        Object o2;
        if (this.accessorMethod != null) {
            try {
                o2 = this.accessorMethod.invoke(o, new Object[0]);
            }
            catch (final InvocationTargetException cause) {
                // Anything the accessor throws is rethrown as ri0, with the accessor's own
                // exception as the cause rather than the InvocationTargetException wrapper.
                throw new ri0("Accessor " + x41.d(this.accessorMethod, false) + " threw exception", cause.getCause());
            }
        }
        else {
            o2 = this.backingField.get(o);
        }
        // a value that refers back to its own holder is skipped
        if (o2 == o) {
            // Returning here also keeps the name out of the output, since v is called only below.
            return;
        }
        jsonWriter.v(this.jsonName);
        this.valueWriter.write(jsonWriter, o2);
    }
}
