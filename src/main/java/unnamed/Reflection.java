/*
 * Chooses the reflection factory once: the kotlin-reflect implementation if that class loads and
 * casts, otherwise the plain ReflectionFactory. getOrCreateKotlinClass returns a new KClassImpl on
 * every call.
 */
package unnamed;

public abstract class Reflection {

	public static final ReflectionFactory factory;

	static {
		ReflectionFactory impl = null;
		try {
			impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
		} catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
		}
		factory = impl != null ? impl : new ReflectionFactory();
	}

	public static KClassImpl getOrCreateKotlinClass(Class jClass) {
		return new KClassImpl(jClass);
	}

}
