/*
 * Adapts the visible cards to the main screen's drag-sort list, and also serves as that list's
 * click and drop listener. reloadCards fills its own card list from the database, and each row
 * shows the card's icon, title, reminder count, share mark and progress. A drop reorders that
 * list, writes the new order to every card and copies the order into the activity's card list, so
 * the main stack follows. A click takes effect only outside edit mode; it makes the card the
 * activity's current card and passes it to closeCard.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.minedor.progressbar.CircleProgressBar;
import com.mobeta.android.dslv.DragSortListView;

/**
 * The list of cards in the toolbar layout of the main screen: a tap opens the card; in edit mode
 * the rows are dragged into a new order, which is stored at once. Rows are drawn like the tablet
 * list (TabletCardAdapter).
 */
public final class CardListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, DragSortListView.DropListener {
    public final MainActivity activity;
    /**
     * Replaced with a new array on every reload rather than cleared in place.
     */
    public ElementArray<Tables.T_CARD> cards = new ElementArray<>();
    public boolean editMode;
    /** The edit button's own label, shown again when edit mode ends. */
    private CharSequence editLabel;

    public CardListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /** Loads the visible cards from the database, in the main screen's order. */
    public final void reloadCards() {
        // A fresh array is built before the table fills it, so that rows are never added twice on
        // top of the old ones.
        this.cards = new ElementArray<>();
        Tables.T_CARD.getVisibleTable(this.cards);
        notifyDataSetChanged();
    }

    /** Redraws the rows; counts and progress are read again. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** A card was closed: reminders may have changed while it was open. */
    public final void reset() {
        reloadCards();
    }

    /**
     * The button's label is saved only on entering edit mode. Leaving restores it only if a label
     * was saved, and dragging in the list is switched on or off to match the mode.
     */
    public final void toggleEditMode(TextView button) {
        this.editMode = !this.editMode;
        if (this.editMode) {
            this.editLabel = button.getText();
            button.setText(StringIds.done);
        } else if (this.editLabel != null) {
            button.setText(this.editLabel);
        }
        if (this.activity.listView != null) {
            this.activity.listView.setDragEnabled(this.editMode);
        }
    }

    @Override
    public final void drop(int from, int to) {
        if (from == to) {
            return;
        }
        // Trace of drop(0, 2) on [A, B, C]: remove gives [B, C], and add(2, A) gives [B, C, A].
        Tables.T_CARD card = this.cards.get(from);
        this.cards.remove(from);
        this.cards.add(to, card);
        // Orders are rewritten as list positions, 0..n-1.
        for (int i = 0; i < this.cards.size(); i++) {
            // Every card is written back, not just the moved one, because each card between the
            // two positions shifts by one.
            Tables.T_CARD item = this.cards.get(i);
            item.N_ORDER = i;
            item.insert();
        }
        // The contents are copied into the activity's own list object rather than replacing it, so
        // the main stack uses the new order.
        if (this.activity.cards != null) {
            this.activity.cards.clear();
            this.activity.cards.addAll(this.cards);
        }
        notifyDataSetChanged();
        MainApplication.updateToolbarWidget();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click is ignored in edit mode, while the activity is closing, while a card is already
        // current, or for a position outside the list.
        if (this.editMode || this.activity.isClosing || this.activity.currentCard != null
                || position < 0 || position >= this.cards.size()) {
            return;
        }
        // Only a card that has a fragment in the stack can be opened.
        BaseCardFragment fragment = this.activity.findCardById(this.cards.get(position).N_ID);
        if (fragment != null) {
            this.activity.currentCard = fragment;
            this.activity.closeCard(true);
        }
    }

    @Override
    public final int getCount() {
        return this.cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids follow the order and change after a drop.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        RowHolder holder;
        // The theme is read only when a row is inflated; a recycled row keeps the layout it was
        // first built with.
        if (view == null) {
            boolean dark = MainApplication.isDarkThemeActive();
            view = View.inflate(this.activity, dark ? LayoutResources.line_toolbar_dark : LayoutResources.line_toolbar, null);
            holder = new RowHolder();
            holder.icon = (ImageView) view.findViewById(ViewIds.card_icon);
            holder.title = (TextView) view.findViewById(ViewIds.title_view);
            holder.title.setTypeface(MainApplication.getFont());
            holder.count = (TextView) view.findViewById(ViewIds.count_view);
            holder.share = (ImageView) view.findViewById(ViewIds.share_view);
            holder.progressBar = (CircleProgressBar) view.findViewById(ViewIds.progressBar);
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }
        Tables.T_CARD card = this.cards.get(position);
        // Overdue reminders show the red bell in place of the card's icon.
        if (Tables.T_REMINDER.getExpiredCount(card.N_ID) > 0) {
            holder.icon.setImageResource(DrawableResources.v_bell_red);
            holder.icon.setVisibility(View.VISIBLE);
        } else if (card.N_IMAGE_ID != 0) {
            holder.icon.setImageResource(Utils.translateIconId(card.N_IMAGE_ID));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        // The share mark needs access to be granted and at least one share on the card.
        holder.share.setVisibility(MainApplication.isAccessGranted() && card.sharesArray != null && card.sharesArray.size() > 0
                ? View.VISIBLE : View.GONE);
        holder.title.setText(card.N_TITLE);
        if (MainApplication.isDarkThemeActive()) {
            holder.title.setTextColor(new ColorPalette(card).titleTextColor);
        }
        holder.count.setText(String.valueOf(Tables.T_REMINDER.getReminderCount(card)));
        // With the card's progress bar switched off, the total is forced to 0, which hides the bar
        // just as a card with no reminders does.
        int all = card.N_PROGRESS_BAR ? Tables.T_REMINDER.getAllCount(card.N_ID) : 0;
        if (all == 0) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            int done = Tables.T_REMINDER.getAllDoneRemindersCount(card.N_ID);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The float cast keeps the fraction: with 3 of 4 done it gives 0.75 × 100 = 75, where
            // integer division would give 0.
            holder.progressBar.setProgress((float) done / all * 100.0f);
        }
        return view;
    }

    private static final class RowHolder {
        ImageView icon;
        TextView title;
        TextView count;
        ImageView share;
        CircleProgressBar progressBar;
    }
}
