package unnamed;

/**
 * Reports one of two outcomes: onCancel, or onAction with carts and flag.
 */
public interface ListActionCallback {
    void onCancel();

    void onAction(long carts, boolean flag);
}
