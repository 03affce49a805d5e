/*
 * Static initialization that builds the shared main-thread dispatcher once, when the class loads.
 * It reads the kotlinx.coroutines.fast.service.loader property, wraps a fixed list holding one
 * AndroidMainProvider in a sequence, and takes the first element. When there is a provider and a
 * main looper, mainDispatcher becomes a MainHandlerContext over a handler for that looper;
 * otherwise TaskTagger reports an illegal state.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader2 {
    public static final MainHandlerContext mainDispatcher;

    static {
        int i = CoroutineConfig.flags;
        Object obj = null;
        String property = null;
        // Reading a system property can raise SecurityException; it is swallowed, and property
        // stays null.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        // A failure while building the provider list is rethrown as ServiceConfigurationError,
        // keeping the original as its cause.
        try {
            iterator = Arrays.asList(new AndroidMainProvider[]{new AndroidMainProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        iterator.getClass();
        IteratorSequence sequence = new IteratorSequence(iterator, 2);
        Iterator it = ((Iterable) SequenceUtils.toList(new OnceSequence(sequence))).iterator();
        // The first provider is the one used; any further ones are only stepped through.
        if (it.hasNext()) {
            obj = it.next();
            if (it.hasNext()) {
                ((AndroidMainProvider) obj).getClass();
                do {
                    ((AndroidMainProvider) it.next()).getClass();
                } while (it.hasNext());
            }
        }
        if ((AndroidMainProvider) obj != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mainDispatcher = new MainHandlerContext(AsyncHandlers.create(mainLooper), false);
            } else {
                TaskTagger.throwIllegalStateMessage("The main looper is not available");
                throw null;
            }
        } else {
            TaskTagger.throwIllegalStateMessage("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            throw null;
        }
    }
}
