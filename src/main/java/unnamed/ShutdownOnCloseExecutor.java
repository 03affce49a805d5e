/*
 * A scheduled thread pool for try-with-resources use: close shuts it down and blocks until it has
 * terminated.
 */
package unnamed;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ShutdownOnCloseExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {
  public static final int DEFAULT_STATE = 0;

  @Override
  public final void close() {
    if ((Object) this == ForkJoinPool.commonPool()) {
      return;
    }
    boolean terminated = isTerminated();
    if (!terminated) {
      shutdown();
      boolean interrupted = false;
      // Waits in one-day steps until the pool terminates. The first interruption escalates to
      // shutdownNow and later ones are ignored. The thread's interrupt flag is set again once
      // waiting ends.
      while (!terminated) {
        try {
          terminated = awaitTermination(1, TimeUnit.DAYS);
        } catch (InterruptedException e) {
          if (!interrupted) {
            shutdownNow();
            interrupted = true;
          }
        }
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public ShutdownOnCloseExecutor(
      int corePoolSize, RejectedExecutionHandler handler) {
    super(corePoolSize, handler);
  }
}
