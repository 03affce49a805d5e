/*
 * Allocator that creates instances by reflectively invoking a static Method with the target class
 * and Object.class, after refusing any type that ClassNames.checkInstantiable reports as not
 * instantiable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectInputStreamAllocator extends ObjectAllocator {
    public final Method method;

    public ObjectInputStreamAllocator(Method method) {
        this.method = method;
    }

    @Override
    public final Object allocate(Class cls) throws IllegalAccessException, InvocationTargetException {
        String reason = ClassNames.checkInstantiable(cls);
        // A null reason means the type passed the check.
        if (reason == null) {
            return this.method.invoke(null, cls, Object.class);
        }
        ExceptionAndCodecHelper.throwAssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(reason));
        return null;
    }
}
