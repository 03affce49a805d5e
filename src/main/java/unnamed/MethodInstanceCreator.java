/*
 * Creates instances by reflectively calling a stored factory method on a stored receiver, with the
 * target class as its single argument, after checking that the class can be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends ObjectAllocator
{
    public final Method factoryMethod;
    public final Object receiver;
    
    public MethodInstanceCreator(final Method factoryMethod, final Object receiver) {
        this.factoryMethod = factoryMethod;
        this.receiver = receiver;
    }
    
    @Override
    public final Object allocate(final Class clazz) throws IllegalAccessException, InvocationTargetException {
        final String problem = TypeUtils.checkInstantiable(clazz);
        if (problem == null) {
            return this.factoryMethod.invoke(this.receiver, clazz);
        }
        // Non-null problem text goes to fail. The null return runs only if fail returns normally.
        ExceptionAndCodecHelper.fail("UnsafeAllocator is used for non-instantiable type: " + problem);
        return null;
    }
}
