package unnamed;

import com.minedor.alarm.MainApplication;

import java.util.concurrent.CountDownLatch;

/**
 * One card's share of the start-up latch: counts it down once, either at once when the card's
 * fragment is already cached or when its asynchronous inflation has finished.
 */
public final class LatchCounter implements InflateCallback, LoaderCallback {
    public final CountDownLatch latch;
    /**
     * The kind of card: 0 scheduled, 1 planning, 2 alarm clock, 3 chat, 4 timers, 5 list.
     */
    public final int kind;
    public boolean counted;

    public LatchCounter(CountDownLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    /**
     * Counts the latch down; later calls do nothing, so a card is never counted twice.
     */
    public final synchronized void markReady() {
        if (counted) {
            return;
        }
        counted = true;
        latch.countDown();
        MainApplication.logDebug("Card ready, kind " + kind + ", waiting for " + latch.getCount());
    }

    @Override
    public final void onInflated() {
        markReady();
    }

    @Override
    public final void onLoaded() {
        markReady();
    }
}
