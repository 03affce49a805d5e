/*
 * RandomBase served by the calling thread's ThreadLocalRandom, so threads do not share one
 * generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomBase {
    @Override
    public final double nextDouble() {
        // Returns a value in [0.0, 1.0).
        return ThreadLocalRandom.current().nextDouble(1.0d);
    }

    @Override
    public final long nextLong() {
        // Returns a value in [0, 10^16); the upper bound is exclusive.
        return ThreadLocalRandom.current().nextLong(0L, 10000000000000000L);
    }

    @Override
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        current.getClass();
        return current;
    }
}
