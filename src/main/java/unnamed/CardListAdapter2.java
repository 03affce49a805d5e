/*
 * Supplies rows for a list of cards, one row per card with its icon and title, and recycles a row
 * view whenever the list passes one back. The title's font comes from the application, and its
 * colour is one of two fixed values chosen by whether the dark theme is active.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.List;

/**
 * Rows of the widget's list chooser (SelectCardWidgetActivity): each list's icon and title, in the
 * order given. The resource argument is unused; rows always use select_card_widget_list_item.
 */
public final class CardListAdapter2 extends ArrayAdapter<Tables.T_CARD> {

    public CardListAdapter2(Context context, int resource, List<Tables.T_CARD> cards) {
        super(context, resource, cards);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(getContext(), LayoutResources.select_card_widget_list_item, null);
        }
        Tables.T_CARD card = getItem(position);
        TextView title = (TextView) view.findViewById(ViewIds.title_view);
        // Each view is filled only if the row layout contains it.
        if (title != null) {
            title.setText(card.N_TITLE);
            title.setTypeface(MainApplication.getFont());
            title.setTextColor(MainApplication.isDarkThemeActive() ? 0xfff5f5f7 : 0xff1c1c1e);
        }
        ImageView icon = (ImageView) view.findViewById(ViewIds.card_icon);
        if (icon != null) {
            if (card.N_IMAGE_ID != 0) {
                icon.setImageResource(Utils.translateIconId(card.N_IMAGE_ID));
                icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned, and a
                // recycled row never shows the previous card's icon.
                icon.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
