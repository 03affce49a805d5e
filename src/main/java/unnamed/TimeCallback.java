package unnamed;

public interface TimeCallback {
    void onTime(long time);

    /** A duration chosen in a CustomTimeDialog: handed on as onTime. */
    default void onTimeSelected(CustomTimeDialog dialog, long time) {
        onTime(time);
    }
}
