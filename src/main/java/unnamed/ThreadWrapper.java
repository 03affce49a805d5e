/*
 * ThreadProvider whose getThread always returns the thread passed to the constructor.
 */
package unnamed;

public final class ThreadWrapper extends ThreadProvider {
    public final Thread thread;

    public ThreadWrapper(Thread mType) {
        this.thread = mType;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
