/*
 * Shares one default executor, built with argument 1, whose discard policy silently drops any task
 * it rejects.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class ExecutorHolder {
    public static final ShutdownOnCloseExecutor DEFAULT_EXECUTOR = new ShutdownOnCloseExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
}
