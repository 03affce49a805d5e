/*
 * Creates threads through the platform default thread factory and renames each one
 * "PlayBillingLibrary-" followed by a running number that starts at 1.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public BillingThreadFactory(BillingClientHolder billingClientHolder) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement keeps numbering unique across concurrent callers: the first thread is
        // named "PlayBillingLibrary-1" and the second "PlayBillingLibrary-2".
        thread.setName("PlayBillingLibrary-" + threadCount.getAndIncrement());
        return thread;
    }
}
