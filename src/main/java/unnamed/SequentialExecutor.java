/*
 * Puts submitted tasks into a shared queue and hands drainRunnable to the delegate executor to
 * work through it. runState and sequence are guarded by the queue's monitor. While runState is 3
 * or 4, new tasks are only appended, because a drain is already pending or running. Only the call
 * that moves the state to 2 submits drainRunnable, and it rolls back its own entry if submission
 * fails.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor
    implements Executor
{
    public static final ClassLogger logger = new ClassLogger(SequentialExecutor.class);
    public final Executor delegate;
    public final ArrayDeque queue;
    public int runState;
    public long sequence;
    public final TaskRunnable drainRunnable;

    public SequentialExecutor(Executor executor)
    {
        queue = new ArrayDeque();
        runState = 1;
        sequence = 0L;
        drainRunnable = new TaskRunnable(this);
        delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable)
    {
        // getClass throws NullPointerException for a null runnable before the lock is taken.
        runnable.getClass();
        long l;
        RunnableTask runnabletask;
        synchronized (queue)
        {
            // Already draining or queued for draining: just enqueue
            if (runState == 4 || runState == 3)
            {
                queue.add(runnable);
                return;
            }
            l = sequence;
            // The runnable is wrapped so that this exact object can be removed from the queue if
            // submission fails.
            runnabletask = new RunnableTask(runnable, 6);
            queue.add(runnabletask);
            runState = 2;
        }
        try
        {
            // Submission happens outside the lock, so the state has to be checked again
            // afterwards.
            delegate.execute(drainRunnable);
        }
        catch (Throwable throwable)
        {
            ArrayDeque arraydeque1 = queue;
            synchronized (arraydeque1)
            {
                boolean flag;
                // The wrapper is withdrawn only while no drain owns the queue (state 1 or 2). A
                // RejectedExecutionException is swallowed only when it was not withdrawn; every
                // other throwable is rethrown.
                if (runState == 1 || runState == 2)
                    flag = queue.removeLastOccurrence(runnabletask);
                else
                    flag = false;
                if (!(throwable instanceof RejectedExecutionException) || flag)
                    throw throwable;
            }
            return;
        }
        // This is a quick unlocked read, and the decision is made again under the lock below.
        if (runState != 2)
            return;
        synchronized (queue)
        {
            // An unchanged sequence together with state 2 shows that nothing has advanced since
            // this call queued its task, so the state becomes 3 and later calls just enqueue.
            if (sequence == l && runState == 2)
                runState = 3;
        }
        return;
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("SequentialExecutor@");
        stringbuilder.append(System.identityHashCode(this));
        stringbuilder.append("{");
        stringbuilder.append(delegate);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
