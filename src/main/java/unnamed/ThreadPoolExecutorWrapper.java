/*
 * Passes every ExecutorService call straight to the wrapped ThreadPoolExecutor. The one added
 * behavior is close(), which shuts the pool down and blocks until it terminates. The other methods
 * keep the pool's own rules for rejection, timeouts and interruption.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ThreadPoolExecutorWrapper implements ExecutorService, AutoCloseable {
  public static volatile int instanceCount;
  public final ThreadPoolExecutor executor;

  public ThreadPoolExecutorWrapper(ThreadPoolExecutor executor) {
    this.executor = executor;
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return this.executor.awaitTermination(timeout, unit);
  }

  @Override
  public final void close() {
    boolean notCommonPool = (Object) this != ForkJoinPool.commonPool();
    if (notCommonPool) {
      boolean terminated = this.executor.isTerminated();
      if (!terminated) {
        // shutdown() refuses new tasks, while queued and running tasks still complete.
        this.shutdown();
        boolean interrupted = false;

        // Waits one day at a time until the pool terminates, and an interruption does not end the
        // wait. The first interruption calls shutdownNow, which interrupts running tasks and drops
        // queued ones so termination comes sooner.
        while (!terminated) {
          try {
            terminated = this.executor.awaitTermination(1L, TimeUnit.DAYS);
          } catch (InterruptedException e) {
            if (!interrupted) {
              interrupted = true;
              this.shutdownNow();
            }
          }
        }

        // The swallowed interruption is restored on the calling thread, so code after close() can
        // still see it.
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }

  @Override
  public final void execute(Runnable runnable) {
    this.executor.execute(runnable);
  }

  @Override
  public final List invokeAll(Collection tasks) throws InterruptedException {
    return this.executor.invokeAll(tasks);
  }

  @Override
  public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
    return this.executor.invokeAll(tasks, timeout, unit);
  }

  @Override
  public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
    return this.executor.invokeAny(tasks);
  }

  @Override
  public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return this.executor.invokeAny(tasks, timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return this.executor.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return this.executor.isTerminated();
  }

  @Override
  public final void shutdown() {
    this.executor.shutdown();
  }

  @Override
  public final List shutdownNow() {
    return this.executor.shutdownNow();
  }

  @Override
  public final Future submit(Runnable runnable) {
    return this.executor.submit(runnable);
  }

  @Override
  public final Future submit(Runnable runnable, Object result) {
    return this.executor.submit(runnable, result);
  }

  @Override
  public final Future submit(Callable callable) {
    return this.executor.submit(callable);
  }

  @Override
  public final String toString() {
    return this.executor.toString();
  }
}
