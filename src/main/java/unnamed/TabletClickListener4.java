package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

/**
 * The "new list" row of the tablet's add sheet: while there are fewer than 100 cards, a new list
 * is created and shown (NewCardCreator).
 */
public final class TabletClickListener4 implements ActionListener {
    public final TabletActivity activity;

    public TabletClickListener4(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(RippleRow row) {
        TabletActivity activity = this.activity;
        if (activity.cardAdapter.cards.size() < 100) {
            activity.fragmentHolder.postDelayed(new NewCardCreator(activity), 10L);
        }
    }
}
