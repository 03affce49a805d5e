/*
 * Adapts either an Android Handler or another Executor to the Executor interface, as chosen by
 * mode. Mode 0 posts the runnable to the Handler. Any other mode wraps it in an InlineRunnable
 * that records the calling thread and hands that to the wrapped executor. Afterwards, any failure
 * stored on the task is rethrown to the caller as an InlineExecutionProhibitedException.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

import org.chromium.net.InlineExecutionProhibitedException;

public final class ExecutorAdapter2 implements Executor {
    public final int mode;
   public final Object target;

    public ExecutorAdapter2(Object target, int mode) {
       this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        int currentMode = mode;
        Object currentTarget = target;
        switch(currentMode) {
            case 0:
                ((Handler)currentTarget).post(runnable);
                return;
            default:
                Thread caller = Thread.currentThread();
                InlineRunnable task = new InlineRunnable(runnable, caller);
                ((Executor)currentTarget).execute((Runnable)task);
                // Surfaces a prohibited inline execution to the caller.
                InlineExecutionProhibitedException failure = (InlineExecutionProhibitedException) task.failure;
                if (failure != null) {
                    throw failure;
                } else {
                    // Reached only when no failure was stored; clears the recorded caller thread
                    // once the wrapped executor has returned.
                    task.thread = null;
                }
        }
    }
}
