package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.BaseCardFragment;
import unnamed.CardFragment2;
import unnamed.ViewIds;

/** The main screen's jobs on whole lists: open and close, rename, back side, menu, special cards, order, import, lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListJobsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private MainActivity start(boolean listMode) throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        MainApplication.getPreferences().edit().putBoolean("toolbar13", listMode).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartScreen.settle();
        return activity;
    }

    private void clickText(String text) throws Exception {
        assertTrue(text, MainScreenJobsTest.click(activity.getWindow().getDecorView(), text));
        StartScreen.settle();
    }

    private void tap(View view, float x, float y) throws Exception {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartScreen.settle();
    }

    private void back() throws Exception {
        activity.getOnBackPressedDispatcher().onBackPressed();
        StartScreen.settle();
    }

    @Test
    public void aListOpensByTapRowOrIntentAndBackClosesIt() throws Exception {
        start(false);
        tap(activity.findViewById(ViewIds.fragment_holder), 100, 700);
        BaseCardFragment open = activity.currentCard;
        assertTrue(open instanceof CardFragment2);
        assertEquals(activity.cardsTop, open.getView().getY(), 1);
        back();
        assertNull(activity.currentCard);
        assertTrue(open.getView().getY() > activity.cardsTop);

        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("show_card_id", "shoping_list"));
        StartScreen.settle();
        assertEquals("shoping_list", activity.currentCard.getCard().N_ID);
        back();
        assertNull(activity.currentCard);

        closeDatabase();
        start(true);
        ListView rows = activity.findViewById(ViewIds.list_view);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        StartScreen.settle();
        assertSame(activity.findCardById(activity.cards.get(1).N_ID), activity.currentCard);
        back();
        assertNull(activity.currentCard);
    }

    @Test
    public void listsAreAddedUpToAHundredAndPastItTheAddButtonOnlySaysSo() throws Exception {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 94; i++) {
            Tables.T_CARD card = new Tables.T_CARD();
            card.N_ID = "list" + i;
            card.N_TITLE = "List " + i;
            card.N_ORDER = 10 + i;
            DatabaseHelper.getInstance().insertValue(card);
        }
        start(false);
        assertEquals(99, activity.cards.size());
        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        clickText("New list");
        assertEquals(100, StartTest.count("T_CARD"));

        activity.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertEquals("You have reached the maximum number of lists", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.popupFactory == null || !activity.popupFactory.showing);
        assertEquals(100, StartTest.count("T_CARD"));
    }

    private CardFragment2 openFirstList() throws Exception {
        start(false);
        tap(activity.findViewById(ViewIds.fragment_holder), 100, 700);
        return (CardFragment2) activity.currentCard;
    }

    @Test
    public void aTapOnTheTitleRenamesTheListWhenItCloses() throws Exception {
        CardFragment2 card = openFirstList();
        android.graphics.Rect title = card.getVisibleRect();
        tap(activity.getWindow().getDecorView(), title.centerX(), title.centerY());
        assertEquals(View.VISIBLE, card.titleEdit.getVisibility());
        card.titleEdit.setText("Groceries");
        back();
        assertEquals("Groceries", Tables.T_CARD.getCard(card.getCard().N_ID).N_TITLE);
        assertEquals("Groceries", card.titleText.getText().toString());
    }
}
