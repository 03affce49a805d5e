package unnamed;

/**
 * Told when a piece of work (a queued sound, a dialog step, an archive action) has finished.
 */
public interface CompletionListener {
    // A listener writes one of the two; SoundQueueTask writes runNext.
    default void onComplete() {
        runNext();
    }

    default void runNext() {
        onComplete();
    }
}
