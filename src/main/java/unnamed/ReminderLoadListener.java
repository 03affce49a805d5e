package unnamed;

/**
 * Told what a voice command created: a reminder, an alarm clock or a timer (ScheduleEntry.type).
 */
public interface ReminderLoadListener {
    void onResult(ScheduleEntry entry);
}
