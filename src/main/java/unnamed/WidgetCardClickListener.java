/*
 * Binds a home-screen widget to the card the user taps. The widget id comes from the activity
 * intent's "appWidgetId" extra, and a T_WIDGET_CARD row linking it to the tapped card's N_ID is
 * inserted. Every widget is then refreshed and the activity slides its content away with
 * ActivityActionListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SelectCardWidgetActivity;
import com.minedor.alarm.database.Tables;

public final class WidgetCardClickListener implements AdapterView.OnItemClickListener {
    public final SelectCardWidgetActivity activity;

    public WidgetCardClickListener(SelectCardWidgetActivity selectCardWidgetActivity) {
        this.activity = selectCardWidgetActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SelectCardWidgetActivity selectCardWidgetActivity = this.activity;
        // If the extra is missing, 0 is stored as the widget id.
        int intExtra = selectCardWidgetActivity.getIntent().getIntExtra("appWidgetId", 0);
        // The list position indexes activity.cards directly, so the list must show cards in that
        // same order.
        Tables.T_CARD t_card = selectCardWidgetActivity.cards.get(i);
        Tables.T_WIDGET_CARD t_widget_card = new Tables.T_WIDGET_CARD();
        t_widget_card.N_CARD_ID = t_card.N_ID;
        t_widget_card.N_WIDGET_ID = intExtra;
        t_widget_card.insert();
        MainApplication.updateAllWidgets();
        selectCardWidgetActivity.slideContentTo(new ActivityActionListener(selectCardWidgetActivity, 1));
    }
}
