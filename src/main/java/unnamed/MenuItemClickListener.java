package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

/**
 * Items of the floating bar's time menu (ReminderMenuBuilder) for the reminder being edited. A
 * listed time (tag) is taken as it is. The presets are: soon (an hour from now), today and
 * tomorrow at the default time of day, the coming Saturday at that time. +5 min, +15 min, +1 h and
 * +1 day move the current time on (from now when it is already past). Custom opens the time
 * picker, repeat the repeat dialog, clear removes the time. The row and the bar then show the new
 * state; the reminder is stored when its edit ends.
 */
public final class MenuItemClickListener implements View.OnClickListener, ListActionCallback {
    private static final long MINUTE = 60000L;

    public final ReminderMenuBuilder builder;

    public MenuItemClickListener(ReminderMenuBuilder builder) {
        this.builder = builder;
    }

    private SwipeView swipeView() {
        FloatingBarPopup popup = this.builder.host;
        return popup.swipeViewRef == null ? null : (SwipeView) popup.swipeViewRef.get();
    }

    @Override
    public void onClick(View v) {
        SwipeView view = swipeView();
        if (view == null) {
            return;
        }
        Tables.T_REMINDER reminder = view.getReminder();
        long now = System.currentTimeMillis();
        if (v.getTag() instanceof Long) {
            setTime((Long) v.getTag());
            return;
        }
        int id = v.getId();
        if (id == ViewIds.soon_id) {
            setTime(now + 60 * MINUTE);
        } else if (id == ViewIds.today_id) {
            long today = MainApplication.applyBirthdayTime(now);
            setTime(today > now ? today : now + 60 * MINUTE);
        } else if (id == ViewIds.tomorrow_id) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            setTime(MainApplication.applyBirthdayTime(calendar.getTimeInMillis()));
        } else if (id == ViewIds.weekend_id) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(MainApplication.applyBirthdayTime(now));
            while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY || calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            setTime(calendar.getTimeInMillis());
        } else if (id == ViewIds.custom_id) {
            long start = reminder.N_TIME != 0 ? reminder.N_TIME : now;
            new TimePickerDialog(this.builder.host.context, start, false, this).show();
        } else if (id == ViewIds.repeat_id) {
            RepeatDialog repeatDialog = new RepeatDialog(this.builder.host.context, reminder);
            repeatDialog.setOnDismissListener(d -> refresh());
            repeatDialog.show();
        } else if (id == ViewIds.clear_id) {
            setTime(0L);
        } else {
            long step = 0;
            if (id == ViewIds.add_5min_id) {
                step = 5 * MINUTE;
            } else if (id == ViewIds.add_15min_id) {
                step = 15 * MINUTE;
            } else if (id == ViewIds.add_1hour_id) {
                step = 60 * MINUTE;
            } else if (id == ViewIds.add_1day_id) {
                step = 24 * 60 * MINUTE;
            }
            if (step != 0) {
                long time = reminder.N_TIME + step;
                setTime(reminder.N_TIME < now ? now + step : time);
            }
        }
    }

    private void setTime(long time) {
        SwipeView view = swipeView();
        if (view == null) {
            return;
        }
        ReminderMenuBuilder.resetReminderTime(time == 0 ? 0 : Utils.resetSecond(time), view.getReminder());
        refresh();
    }

    private void refresh() {
        SwipeView view = swipeView();
        if (view != null) {
            view.setViewAndColor(false);
        }
        this.builder.host.refreshButtons();
    }

    /** The custom time picked in TimePickerDialog. */
    @Override
    public void onAction(long time, boolean once) {
        setTime(time);
    }

    @Override
    public void onCancel() {
    }
}
