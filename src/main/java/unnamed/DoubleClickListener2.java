/*
 * On a double tap intercepted by GlassLayout, takes the swipe view out of edit mode if it still
 * exists, then posts ActionTask code 11 on rootLayout after 150 ms.
 */
package unnamed;

import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.GlassLayout;

public final class DoubleClickListener2 implements GlassLayout.OnInterceptDoubleClickListener {
    public final CardFragment2 owner;

    public DoubleClickListener2(CardFragment2 cardFragment2) {
        this.owner = cardFragment2;
    }

    @Override // com.minedor.alarm.utils.GlassLayout.OnInterceptDoubleClickListener
    public final void onDoubleClick() {
        CardFragment2 cardFragment2 = this.owner;
        // The swipe view is weakly held, so both a null reference and a cleared one are skipped.
        if (cardFragment2.swipeViewRef != null && cardFragment2.swipeViewRef.get() != null) {
            ((SwipeView) cardFragment2.swipeViewRef.get()).exitEditMode(false);
        }
        cardFragment2.rootLayout.postDelayed(new ActionTask(this, 11), 150L);
    }
}
