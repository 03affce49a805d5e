/*
 * Runs one of two library calls on a shared AtomicBoolean, chosen by mode.
 */
package unnamed;

import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagRunnable implements Runnable {

    public final int mode;
    public final AtomicBoolean flag;

    public FlagRunnable(AtomicBoolean flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 calls ListenableFutureKt.c.
            case 0: {
                ListenableFutureKt.c(flag);
                break;
            }
            // Any other mode value calls WorkerKt.b.
            default: {
                WorkerKt.b(flag);
            }
        }
    }
}
