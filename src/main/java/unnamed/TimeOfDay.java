package unnamed;

/**
 * An hour (0-23) and minute (0-59) read from spoken text.
 */
public final class TimeOfDay {
    public final int hour;
    public final int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
