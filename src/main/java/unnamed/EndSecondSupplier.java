package unnamed;

import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

import java.util.concurrent.Callable;

/**
 * Background query of NotificationBroadcast: the reminders whose alarm time has come by the end
 * of the fired second.
 */
public final class EndSecondSupplier implements Callable<ElementArray<Tables.T_REMINDER>> {
    public final long endSecond;

    public EndSecondSupplier(long endSecond) {
        this.endSecond = endSecond;
    }

    @Override
    public ElementArray<Tables.T_REMINDER> call() {
        return Tables.T_REMINDER.getRemindersForAlarm(endSecond);
    }
}
