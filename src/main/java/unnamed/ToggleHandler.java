package unnamed;

/**
 * Told by a CardDialog when the keyboard height it measures changes (0 = keyboard closed).
 */
public interface ToggleHandler {
    void onToggle(CardDialog dialog, int keyboardHeight);
}
