/*
 * The constructor used decides what the thread does. The name constructor makes a watchdog that
 * calls timedOut on AsyncTimeout nodes taken from the queue. The Runnable constructor makes a
 * lower-priority worker that runs the target.
 */
package unnamed;

import java.util.concurrent.locks.Lock;

public final class QueueWorkerThread
        extends Thread {

    // 0: timeout watchdog, 1: background worker running the given task
    public final int mode;

    public QueueWorkerThread(Runnable target) {
        super(target);
        mode = 1;
    }

    public QueueWorkerThread(String name) {
        super(name);
        mode = 0;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // An InterruptedException is swallowed and the outer loop starts waiting again, so
                // interrupts do not stop the watchdog.
                while (true) {
                    try {
                        while (true) {
                            Lock lock = AsyncTimeout.access$getLock$cp();
                            lock.lock();
                            AsyncTimeout node;
                            try {
                                // Waits while holding the shared AsyncTimeout lock; a null result
                                // skips timedOut, and the loop waits again.
                                node = TimeoutQueue.awaitTimeout();
                                // queue is empty again: the watchdog stops
                                if (node == AsyncTimeout.access$getHead$cp()) {
                                    AsyncTimeout.access$setHead$cp(null);
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // timedOut runs after the lock is released, so its work does not block
                            // other threads that use the queue.
                            if (node != null) {
                                node.timedOut();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            default:
                // On Android, a positive value lowers the thread's priority below the default
                // before the target runs.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
        }
    }
}
