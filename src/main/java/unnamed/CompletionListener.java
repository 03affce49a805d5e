package unnamed;

/**
 * Told when a piece of work (a queued sound, a dialog step, an archive action) has finished.
 */
public interface CompletionListener {
    void onComplete();
}
