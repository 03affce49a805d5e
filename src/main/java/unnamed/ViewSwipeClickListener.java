/*
 * On click, opens the swipe view's reminder attachment, passing null as the second argument; the
 * clicked view itself is not used.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class ViewSwipeClickListener implements View.OnClickListener {
    public final SwipeView swipeView;

    public ViewSwipeClickListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public final void onClick(View view) {
        Utils.openAttachment(swipeView.reminder, null);
    }
}
