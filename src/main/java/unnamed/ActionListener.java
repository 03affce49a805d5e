package unnamed;

/**
 * Runs the action of a row picked in an action sheet (RippleRow.setOnClick).
 */
public interface ActionListener {
    // A listener writes one of these (TimersActionListener writes onMenuItemSelected,
    // AlarmMenuHandler handleAction, CardMenuHandler and ListCardClickListener onActionSelected,
    // ChatCardMenu onCardMenuItem); each reaches the next until the one it writes.
    default void onAction(RippleRow row) {
        onMenuItemSelected(row);
    }

    default void onMenuItemSelected(RippleRow row) {
        handleAction(row);
    }

    default void handleAction(RippleRow row) {
        onActionSelected(row);
    }

    default void onActionSelected(RippleRow row) {
        onCardMenuItem(row);
    }

    default void onCardMenuItem(RippleRow row) {
        onAction(row);
    }
}
