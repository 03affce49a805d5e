/*
 * Acts as a coroutine context key identified by a ThreadLocal. Keys that wrap the same ThreadLocal
 * are equal and hash alike, so they address the same context element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import java.util.Objects;

public final class ThreadLocalKey implements CoroutineContext.Key {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadLocalKey)) {
            return false;
        }
        ThreadLocalKey threadLocalKey = (ThreadLocalKey) obj;
        // ThreadLocal does not override equals, so this compares instances by identity;
        // Objects.equals also copes with a null field.
        if (!Objects.equals(this.threadLocal, threadLocalKey.threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same ThreadLocal that equals compares, which keeps equal keys in the same
        // hash bucket.
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }
}
