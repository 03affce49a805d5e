package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Creates primitives from keys through the registered primitive constructors.
 */
public final class PrimitiveRegistry {
    public final HashMap primitiveConstructors;
    public final HashMap keyManagers;

    /**
     * Initiates the object with the builder.
     */
    public PrimitiveRegistry(PrimitiveRegistryBuilder builder) {
        this.primitiveConstructors = new HashMap<>(builder.primitiveConstructors);
        this.keyManagers = new HashMap<>(builder.keyManagers);
    }

    /**
     * Creates a primitive for the given {@code key}, using a registered {@code PrimitiveConstructor}.
     */
    public final Object getPrimitive(CommonUtils key, Class primitiveClass) throws GeneralSecurityException {
        PrimitiveKey primitiveKey = new PrimitiveKey(key.getClass(), primitiveClass);
        HashMap constructors = this.primitiveConstructors;
        if (constructors.containsKey(primitiveKey)) {
            return ((KeyRegistration) constructors.get(primitiveKey)).creator.create(key);
        }

        ErrorReporter2.report(primitiveKey, "No PrimitiveConstructor for ", " available, see https://developers.google.com/tink/faq/registration_errors");
        return null;
    }
}
