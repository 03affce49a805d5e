package unnamed;

/**
 * Told when the planning card has been inflated and cached.
 */
public interface LoaderCallback {
    void onLoaded();
}
