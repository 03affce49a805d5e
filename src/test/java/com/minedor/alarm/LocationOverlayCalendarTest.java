package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.CardFragment2;
import unnamed.ViewIds;

/** Lists' auto reset, missed calls and birthdays, calendar sync, the floating overlay and place reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationOverlayCalendarTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private MainActivity activity;

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
        return activity;
    }

    private CardFragment2 openFirstList() throws Exception {
        start();
        View glass = activity.findViewById(ViewIds.fragment_holder);
        long time = SystemClock.uptimeMillis();
        glass.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 700, 0));
        glass.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 700, 0));
        StartScreen.settle();
        return (CardFragment2) activity.currentCard;
    }

    private static SwipeView row(View root, String title) {
        if (root instanceof SwipeView && ((SwipeView) root).reminder != null && title.equals(((SwipeView) root).reminder.N_TITLE)) {
            return (SwipeView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SwipeView found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aListWithAutoResetIsResetByItsAlarm() throws Exception {
        CardFragment2 card = openFirstList();
        Tables.T_CARD list = Tables.T_CARD.getCard(card.getCard().N_ID);
        list.N_SIMPLE_AUTO_RESET_DELAY = 3600000L;
        list.save();
        card.swipeView.upperText.performClick();
        StartScreen.settle();
        card.swipeView.titleEdit.setText("Milk");
        card.swipeView.titleEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartScreen.settle();
        SwipeView milk = row(card.listView, "Milk");
        assertNotNull(milk);
        milk.checkView.performClick();
        StartScreen.settle();
        assertEquals(1, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_DONE = 1"));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(Tables.T_CARD.getCard(list.N_ID).N_SIMPLE_AUTO_RESET_TIME, alarm.getTriggerAtMs());
        alarm.operation.send();
        StartScreen.settle();
        assertEquals(0, StartTest.count("T_REMINDER WHERE N_TITLE = 'Milk' AND N_DONE = 1"));
        assertEquals(0, Tables.T_CARD.getCard(list.N_ID).N_SIMPLE_AUTO_RESET_TIME);
    }
}
