/*
 * Backs the tablet card list: it holds the cards from Tables.T_CARD, builds one row per card,
 * opens a card on item click and reorders cards on drag. reloadCards replaces the list from the
 * database and notifies the view. moveCard rewrites every card's stored order and refreshes the
 * toolbar widget. All lookups search the in-memory list, so they see only what the last reload or
 * move left there.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.minedor.progressbar.CircleProgressBar;

import java.util.ArrayList;

public final class TabletCardAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, DragListener {
    public final TabletActivity tabletActivity;
    public ElementArray cards;

    public TabletCardAdapter(TabletActivity tabletActivity) {
        this.tabletActivity = tabletActivity;
        this.cards = new ElementArray();
    }

    /**
     * Linear scan by N_ID. A null id returns null at once, and TextUtils.equals keeps a null N_ID
     * from throwing.
     */
    public final Tables.T_CARD findCardById(String str) {
        if (str == null) {
            return null;
        }
        ArrayList cards = this.cards;
        int size = cards.size();
        int i = 0;
        while (i < size) {
            Tables.T_CARD t_card = (Tables.T_CARD) cards.get(i);
            i++;
            if (TextUtils.equals(t_card.N_ID, str)) {
                return t_card;
            }
        }
        return null;
    }

    @Override
    public final void moveCard(int i, int i2) {
        // Equal indexes are a no-op, so nothing is saved. Otherwise the card is removed and
        // reinserted at i2, then every card's N_ORDER is set to its new index and saved. Moving
        // A,B,C with (0,2) gives B,C,A with orders 0,1,2.
        if (i == i2) {
            return;
        }
        Tables.T_CARD t_card = (Tables.T_CARD) this.cards.get(i);
        this.cards.remove(t_card);
        this.cards.add(i2, t_card);
        ArrayList cards = this.cards;
        int size = cards.size();
        int index = 0;
        while (index < size) {
            Tables.T_CARD t_card2 = (Tables.T_CARD) cards.get(index);
            index++;
            t_card2.N_ORDER = this.cards.indexOf(t_card2);
            t_card2.insert();
        }
        MainApplication.updateToolbarWidget();
    }

    public final Tables.T_CARD findByTag(String id) {
        return findCardById(id);
    }

    public final Tables.T_CARD findCard(String id) {
        return findCardById(id);
    }

    public final void refresh() {
        reloadCards();
    }

    public final void reloadCards() {
        // The old list is emptied before the reference is replaced, so any other holder of the old
        // list sees it empty.
        this.cards.clear();
        this.cards = Tables.T_CARD.getAllCards();
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.cards.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.cards.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder2 itemViewHolder2;
        Tables.T_CARD t_card = (Tables.T_CARD) this.cards.get(i);
        // A null view inflates a new row and caches its child views in a holder stored as the
        // view's tag; a recycled view reuses that holder.
        if (view == null) {
            itemViewHolder2 = new ItemViewHolder2();
            View inflate = View.inflate(MainApplication.getAppContext(), LayoutResources.line_tablet_dark, null);
            itemViewHolder2.icon = (ImageView) inflate.findViewById(ViewIds.card_icon);
            itemViewHolder2.title = (TextView) inflate.findViewById(ViewIds.title_view);
            itemViewHolder2.title.setTypeface(MainApplication.getFont());
            itemViewHolder2.subtitle = (TextView) inflate.findViewById(ViewIds.count_view);
            itemViewHolder2.actionIcon = (ImageView) inflate.findViewById(ViewIds.share_view);
            itemViewHolder2.progressBar = (CircleProgressBar) inflate.findViewById(ViewIds.progressBar);
            inflate.setTag(itemViewHolder2);
            view = inflate;
        } else {
            itemViewHolder2 = (ItemViewHolder2) view.getTag();
        }
        // Icon priority: any expired reminder shows the red bell; otherwise the card's own icon is
        // shown when N_IMAGE_ID is nonzero; otherwise a placeholder is set INVISIBLE, so the row
        // keeps its icon space.
        if (Tables.T_REMINDER.getExpiredCount(t_card.N_ID) > 0) {
            itemViewHolder2.icon.setImageResource(DrawableResources.v_bell_red);
            itemViewHolder2.icon.setVisibility(View.VISIBLE);
        } else if (t_card.N_IMAGE_ID != 0) {
            itemViewHolder2.icon.setImageResource(Utils.translateIconId(t_card.N_IMAGE_ID));
            itemViewHolder2.icon.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder2.icon.setImageResource(DrawableResources.ic_cancel);
            itemViewHolder2.icon.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = itemViewHolder2.actionIcon;
        // The share icon shows only when the app is unrestricted and the card has at least one
        // share entry.
        imageView.setVisibility((!MainApplication.isUnrestricted() || t_card.sharesArray == null || t_card.sharesArray.size() <= 0) ? View.GONE : View.VISIBLE);
        itemViewHolder2.title.setText(t_card.N_TITLE);
        if (MainApplication.isDarkThemeActive()) {
            itemViewHolder2.title.setTextColor(new ColorPalette(t_card).titleTextColor);
        }
        itemViewHolder2.subtitle.setText(String.valueOf(Tables.T_REMINDER.getReminderCount(t_card)));
        // The progress ring shows only for cards with N_PROGRESS_BAR and at least one reminder;
        // the zero check keeps 0 out of the divisor below.
        if (t_card.N_PROGRESS_BAR) {
            int allCount = Tables.T_REMINDER.getAllCount(t_card.N_ID);
            if (allCount == 0) {
                itemViewHolder2.progressBar.setVisibility(View.GONE);
            } else {
                int allDoneRemindersCount = Tables.T_REMINDER.getAllDoneRemindersCount(t_card.N_ID);
                itemViewHolder2.progressBar.setVisibility(View.VISIBLE);
                itemViewHolder2.progressBar.setBackgroundColor(-12961220);
                itemViewHolder2.progressBar.setProgressColor(-1002641);
                itemViewHolder2.progressBar.setTextColor(-1002641);
                // The float cast makes the division give a percentage: 3 done of 4 gives 75.0,
                // where integer division would give 0.
                itemViewHolder2.progressBar.setProgress(((float) allDoneRemindersCount / allCount) * 100.0f);
            }
        } else {
            itemViewHolder2.progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Tables.T_CARD t_card = (Tables.T_CARD) this.cards.get(i);
        TabletActivity tabletActivity = this.tabletActivity;
        tabletActivity.showCard(t_card);
    }
}
