/*
 * Runs each runnable in a way fixed by kind at construction. Kind 2 runs it on the calling thread.
 * Kinds 0, 1, 3 and 4, and any other value, hand it to different static helpers.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.webkit.WebStorageCompat;

import java.util.concurrent.Executor;

import org.chromium.net.Proxy;

public final class SwitchExecutor implements Executor {
    public final int kind;

    public SwitchExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (this.kind) {
            // Covers every kind outside 0 to 4, negative values included.
            default: {
                WebStorageCompat.a(runnable);
                return;
            }
            case 1: {
                ArchTaskExecutor.b(runnable);
                return;
            }
            case 0: {
                ArchTaskExecutor.a(runnable);
                return;
            }
            case 2: {
                // Runs synchronously, so any exception from the runnable reaches the caller of
                // execute.
                runnable.run();
                return;
            }
            case 3: {
                Proxy.a(runnable);
                return;
            }
            case 4: {
                WebStorageCompat.b(runnable);
                return;
            }
        }
    }
}
