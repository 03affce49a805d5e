package unnamed;

import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.GlassLayout;

/**
 * Double tap on the scheduled card: leaves edit mode, then lowers the card 150 ms later
 * (UiActionRunnable kind 22), like DoubleClickListener2 does for an ordinary card.
 */
public final class CardDoubleClickListener implements GlassLayout.OnInterceptDoubleClickListener {
    public final CardFragment owner;

    public CardDoubleClickListener(CardFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDoubleClick() {
        CardFragment fragment = this.owner;
        if (fragment.swipeViewRef != null && fragment.swipeViewRef.get() != null) {
            ((SwipeView) fragment.swipeViewRef.get()).exitEditMode(false);
        }
        fragment.rootLayout.postDelayed(new UiActionRunnable(this, 22), 150L);
    }
}
