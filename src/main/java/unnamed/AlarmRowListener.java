package unnamed;

import com.minedor.alarm.database.Tables;

public final class AlarmRowListener implements ReminderLoadListener {
    public final MultiCallbackHandler holder;

    public AlarmRowListener(MultiCallbackHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(ScheduleEntry scheduleEntry) {
        AlarmSection owner = (AlarmSection) holder.target;
        Tables.A_OBJECT alarm = scheduleEntry.alarmClock;
        if (scheduleEntry.schedulingStrategy == 2) {
            if (alarm != null) {
                owner.controller.adapter.reload();
                owner.controller.showAlarm(alarm.N_ID);
            }
        }
    }
}
