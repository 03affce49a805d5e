package unnamed;

/**
 * Owner of a toggle button that wants its checked state (see CheckedChangeForwarder).
 */
public interface ToggleOwner {
    void onToggled(boolean checked);
}
