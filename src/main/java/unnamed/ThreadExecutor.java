/*
 * Executor whose mode picks where tasks run: mode 1 posts them to the handler from
 * CollectionCopies.mainHandler(), and every other mode, including the shared DIRECT instance, runs
 * them at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {

    public static final ThreadExecutor DIRECT = new ThreadExecutor(0);
    public final int mode;

    public ThreadExecutor(int i) {
        this.mode = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                CollectionCopies.mainHandler().post(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
