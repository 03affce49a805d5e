package unnamed;

/**
 * Runs the action of a row picked in an action sheet (RippleRow.setOnClick).
 */
public interface ActionListener {
    void onAction(RippleRow row);
}
