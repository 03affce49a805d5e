/*
 * Finds the on-screen row of the controller's ExpandableListView whose ItemViewHolder tag carries
 * id. It scales that row's view to 1.3x over 250 ms and runs DelayedRunnable2 mode 28 at the end;
 * if no row matches, nothing happens.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

public final class ScaleTaggedViewTask implements Runnable {

    public final long id;
    public final ExpandableListController holder;

    public ScaleTaggedViewTask(ExpandableListController holder, long id) {
        this.id = id;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExpandableListView expandableListView = this.holder.listView;
        // Child indices run up to the last visible position, and getChildAt returns null past the
        // last child, which the null check skips. Only the first match is animated.
        for (int i = 0; i <= expandableListView.getLastVisiblePosition(); i++) {
            View childAt = expandableListView.getChildAt(i);
            if (childAt != null && childAt.getTag() instanceof ItemViewHolder) {
                ItemViewHolder tag = (ItemViewHolder) childAt.getTag();
                if (tag.itemId == this.id) {
                    tag.view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(250L).withEndAction(new DelayedRunnable2(tag, 28)).start();
                    return;
                }
            }
        }
    }
}
