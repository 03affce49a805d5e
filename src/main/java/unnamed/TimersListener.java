package unnamed;

/**
 * Told what a voice command on the timers card created (SwitchingCallback's remaining kinds): a
 * new timer reloads the cached timers card.
 */
public final class TimersListener implements ReminderLoadListener {
    public final SwitchingCallback holder;

    public TimersListener(SwitchingCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(ScheduleEntry scheduleEntry) {
        // Type 3 is a voice-created timer.
        if (scheduleEntry.type == 3 && scheduleEntry.timer != null) {
            // getInstance reloads the cached card's timers.
            TimersFragment.getInstance();
        }
    }
}
