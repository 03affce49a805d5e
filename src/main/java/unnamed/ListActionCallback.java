package unnamed;

/**
 * Reports one of two outcomes: onCancel, or onAction with carts and flag.
 */
public interface ListActionCallback {
    void onCancel();

    /** The time picker closed without a choice (TimePickerDialog's cancel): the same as onCancel. */
    default void onCleared() {
        onCancel();
    }

    void onAction(long carts, boolean flag);
}
