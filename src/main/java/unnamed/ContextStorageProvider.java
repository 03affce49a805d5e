/*
 * Chooses the context storage once, when the class loads. It builds
 * io.grpc.override.ContextStorageOverride by reflection if that class exists; otherwise it falls
 * back to a BaseLogContext and logs the missing class at FINE level.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class ContextStorageProvider {
    public static final BaseLogger CONTEXT_STORAGE;

    static {
        AtomicReference<Throwable> atomicReference = new AtomicReference<>();
        BaseLogger baseLogger;
        try {
            baseLogger = (BaseLogger) Class.forName("io.grpc.override.ContextStorageOverride").asSubclass(BaseLogger.class).getConstructor(null).newInstance(null);
        } catch (ClassNotFoundException e) {
            atomicReference.set(e);
            BaseLogger baseLogger2 = new BaseLogContext();
            baseLogger = baseLogger2;
        } catch (Exception e2) {
            ThrowHelper.throwRuntimeWithCause("Storage override failed to initialize", e2);
            baseLogger = null;
        }
        CONTEXT_STORAGE = baseLogger;
        Throwable th = atomicReference.get();
        if (th != null) {
            Context2.LOGGER.log(Level.FINE, "Storage override doesn't exist. Using default", th);
        }
    }
}
