/*
 * Type key that canonicalizes a reflective Type with Gson's $Gson$Types, keeps its raw class, and
 * compares and hashes by that canonical type.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

public class ProtoMessage<T> {
    public final int hash;
    public final Class rawType;
    public final Type type;

    public ProtoMessage(Type type) {
        Objects.requireNonNull(type);
        // Because the type is canonicalized first, equal types built in different ways share the
        // hash cached below; a null type fails earlier with NullPointerException.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof ProtoMessage) && $Gson$Types.equals(this.type, ((ProtoMessage) obj).type);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
