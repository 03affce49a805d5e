/*
 * Creates the Logger named after the given class on the first getLogger call and hands that same
 * instance to later callers.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public volatile Logger logger;
    public final Object lock = new Object();
    public final String name;

    public LazyLogger(Class cls) {
        this.name = cls.getName();
    }

    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger == null) {
            synchronized (this.lock) {
                // Checked again under the lock, since another thread may have set it after the
                // unlocked read.
                if (this.logger == null) {
                    this.logger = Logger.getLogger(this.name);
                }
                logger = this.logger;
            }
        }
        return logger;
    }
}
