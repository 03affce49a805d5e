package unnamed;

/**
 * Told an error message, e.g. by the voice input host when speech recognition fails.
 */
public interface ErrorCallback {
    void onError(String message);
}
