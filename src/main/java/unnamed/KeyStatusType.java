/*
 * Gives each key status a fixed integer number, and uses UNRECOGNIZED (-1) for values outside the
 * known set.
 */
package unnamed;

public enum KeyStatusType
        implements ProtoEnum {
    /**
     * <code>UNKNOWN_STATUS = 0;</code>
     */
    UNKNOWN_STATUS(0),
    /**
     * <code>ENABLED = 1;</code>
     */
    ENABLED(1),
    /**
     * <code>DISABLED = 2;</code>
     */
    DISABLED(2),
    /**
     * <code>DESTROYED = 3;</code>
     */
    DESTROYED(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * UNRECOGNIZED has no real number, so Checks.fail is called. Its -1 is never returned; 0 is
     * returned only if that call returns.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            Checks.fail("Can't get the number of an unknown enum value.");
            return 0;
        }
        return value;
    }

    public final int value;

    private KeyStatusType(int value) {
        this.value = value;
    }
}
