package unnamed;

/**
 * Told by a CardDialog when the keyboard height it measures changes (0 = keyboard closed).
 */
public interface ToggleHandler {
    void onToggle(CardDialog dialog, int keyboardHeight);

    /** The name under which the dialog's height watcher (TaskRunnable2 kind 6) calls onToggle. */
    default void onHeightChanged(CardDialog dialog, int keyboardHeight) {
        onToggle(dialog, keyboardHeight);
    }
}
