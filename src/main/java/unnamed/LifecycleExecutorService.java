/*
 * Combines ExecutorService with AutoCloseable, so such an executor can be closed by
 * try-with-resources.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface LifecycleExecutorService
extends ExecutorService,
AutoCloseable {
}
