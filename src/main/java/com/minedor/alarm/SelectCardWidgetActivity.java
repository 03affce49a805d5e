/*
 * Shows a transparent, swipe-dismissable list of card rows from getNonPasscodeTable, with a
 * locally built "all reminders" entry placed first. Window setup runs before super.onCreate and
 * setContentView. The list is then filled, dark-theme colours are applied when that theme is
 * active, and the dismissal gestures are wired. Item taps go to WidgetCardClickListener. Swipes
 * and the back key both go through ActivityActionListener, but with different codes.
 */
package com.minedor.alarm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.SwipeDismissTouchListener;
import unnamed.ViewIds;
import unnamed.LayoutResources;
import unnamed.StringIds;
import unnamed.WidgetCardClickListener;
import unnamed.ActivityActionListener;
import unnamed.CardListAdapter2;

public class SelectCardWidgetActivity extends AdActivityImpl {

    /**
     * Backs the adapter; because index 0 holds the all-reminders row, each loaded card sits one
     * position later than in the table.
     */
    public ElementArray<Tables.T_CARD> cards;

    public static final int ALL_REMINDERS_POSITION = 0;

    @Override
    public final void onCreate(Bundle ic) {
        // requestWindowFeature has to be called before content is set, or Android throws, so all
        // window changes come first.
        overridePendingTransition(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);

        super.onCreate(ic);
        setContentView(LayoutResources.select_card_widget_activity);

        ListView list = findViewById(ViewIds.list_view);

        // The field is assigned inside the call, so the array that getNonPasscodeTable fills is
        // the same one the adapter below shows.
        Tables.T_CARD.getNonPasscodeTable(cards = new ElementArray<>());

        // Built here rather than read from the table: palette 1 and a localized title make up the
        // all-reminders entry.
        Tables.T_CARD row = new Tables.T_CARD();
        row.N_PALETTE = 1;
        row.N_TITLE = getString(StringIds.all_reminders);

        // Inserting at ALL_REMINDERS_POSITION shifts every loaded card down by one.
        cards.add(ALL_REMINDERS_POSITION, row);

        ListAdapter adapter = new CardListAdapter2(this, 0, cards);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new WidgetCardClickListener(this));

        if (MainApplication.isDarkThemeActive()) {
            // mutate() gives this background its own drawable state, so recolouring the shape
            // layer does not change other views that use the same resource.
            LayerDrawable lyrDrawable = (LayerDrawable) findViewById(ViewIds.view_holder).getBackground().mutate();
            GradientDrawable shapeDrawable = (GradientDrawable) lyrDrawable.findDrawableByLayerId(ViewIds.shape_item);
            shapeDrawable.setStroke(Utils.dpToPx(1.5f), Color.BLACK);
            shapeDrawable.mutate();
            shapeDrawable.setColor(0xff1c1c1e);

            int pixels = Utils.dpToPx(1.f);

            list.setBackground(new ColorDrawable(0xff1c1c1e));
            list.setDivider(new ColorDrawable(0xff3a3a3c));
            list.setDividerHeight(pixels);
        }

        View widgetRoot = findViewById(ViewIds.draggable_content_holder);
        // Swipe dismissal passes code 0 to the listener; the back key below passes 1.
        ActivityActionListener onDismiss = new ActivityActionListener(this, 0);
        widgetRoot.setOnTouchListener(new SwipeDismissTouchListener(this, onDismiss));

        resetAnimation();
        scheduleAfterLayout();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the listener is handed to slideContentTo instead of the default
        // handling, and returning true stops the event there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityActionListener onDismiss = new ActivityActionListener(this, 1);
            slideContentTo(onDismiss);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
