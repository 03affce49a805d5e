package unnamed;

/**
 * Told when an asynchronously inflated card has been built and cached.
 */
public interface InflateCallback {
    void onInflated();
}
