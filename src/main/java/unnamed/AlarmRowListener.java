package unnamed;

import com.minedor.alarm.database.Tables;

public final class AlarmRowListener implements ReminderLoadListener {
    public final MultiCallbackHandler holder;

    public AlarmRowListener(MultiCallbackHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(ScheduleEntry scheduleEntry) {
        // The alarm card whose microphone started the voice command (MultiCallbackHandler kind 6).
        AlarmClockFragment owner = (AlarmClockFragment) holder.target;
        Tables.A_OBJECT alarm = scheduleEntry.alarmClock;
        // Type 2 is a voice-created alarm clock: the card reloads its alarms to show it.
        if (scheduleEntry.type == 2) {
            if (alarm != null) {
                owner.refresh();
            }
        }
    }
}
