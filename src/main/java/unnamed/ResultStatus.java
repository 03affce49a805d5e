/*
 * Four outcome states; ordinals follow the declared order, with SUCCESSFUL as 0.
 */
package unnamed;

public enum ResultStatus {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
