package unnamed;

import java.lang.reflect.Type;
import java.util.Objects;

public class ProtoMessage<T> {
    public final int hash;
    public final Class rawType;
    public final Type type;

    public ProtoMessage(Type type) {
        Objects.requireNonNull(type);
        this.type = TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof ProtoMessage) && TypeUtils.typesEqual(this.type, ((ProtoMessage) obj).type);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
