/*
 * Fills three fields of a pd message through a DeadlineSetter. It first writes fixed placeholder
 * values and then the values returned by a method called through reflection.
 */
package unnamed;

import ads_mobile_sdk.h83;
import ads_mobile_sdk.pd;
import ads_mobile_sdk.qg3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class ProtoMethodInvoker extends h83 {
	public ProtoMethodInvoker(String className, String methodName, DeadlineSetter builder, ads_mobile_sdk.rp1 config, qg3 listener) {
		super(className, methodName, builder, config, listener);
	}

    @Override
    public final void a(Method method, DeadlineSetter builder) throws IllegalAccessException, InvocationTargetException {
        synchronized (builder) {
            // copyOnWrite runs before each mutation of builder.instance, and every later step
            // follows the same pattern.
            builder.copyOnWrite();
            ((ads_mobile_sdk.pd) builder.instance).j("E");
            builder.copyOnWrite();
            pd message = (pd) builder.instance;
            // The 0x20 bit is ORed into the value from pd.d before pd.y writes the long, which is
            // 0 here.
            pd.s(message, pd.d(message) | 0x20);
            pd.y(message, 0L);
            builder.copyOnWrite();
            ((ads_mobile_sdk.pd) builder.instance).g("D");
        }
        // The "" receiver is ignored only when method is static, and a null argument array means
        // the method is called with no arguments. The method must return an Object[] of at least
        // three entries: a String, a Long and a String. A shorter array or other types throw at
        // the indexing or the casts.
        Object[] results = (Object[]) method.invoke("", (Object[]) null);
        Objects.requireNonNull(results);
        synchronized (builder) {
            builder.copyOnWrite();
            ((pd) builder.instance).j((String) results[0]);
            // Unboxing throws NullPointerException if results[1] is null.
            long value = (Long) results[1];
            builder.copyOnWrite();
            pd message = (pd) builder.instance;
            pd.s(message, pd.d(message) | 0x20);
            pd.y(message, value);
            builder.copyOnWrite();
            ((pd) builder.instance).g((String) results[2]);
        }
    }
}
