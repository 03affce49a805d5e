package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows a card's floating new-item row while the list is scrolled away from the end where new
 * items go (the top with "top_new_item", else the bottom) and hides it once that end is in view.
 * The card's settings side switches it off.
 */
public final class ScrollListener implements AbsListView.OnScrollListener {
    public final CardFragment2 fragment;
    public boolean active = true;
    public boolean shown;
    /** The same state as shown, under the name ReminderListAdapter reads and writes. */
    public boolean holderVisible;

    public ScrollListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void setActive(boolean active) {
        this.active = active;
        if (!active) {
            setShown(false);
        }
    }

    public final void setShown(boolean shown) {
        final View holder = this.fragment.newItemHolder;
        this.shown = shown;
        this.holderVisible = shown;
        if (holder == null) {
            return;
        }
        holder.animate().cancel();
        if (shown) {
            if (holder.getVisibility() != View.VISIBLE) {
                holder.setAlpha(0f);
                holder.setVisibility(View.VISIBLE);
            }
            holder.animate().alpha(1f).setDuration(150L).start();
        } else if (holder.getVisibility() == View.VISIBLE) {
            holder.animate().alpha(0f).setDuration(150L).withEndAction(() -> holder.setVisibility(View.GONE)).start();
        }
    }

    public final void animateHolder(boolean shown) {
        setShown(shown);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Before the list's layout gives it a height no row is in view yet; its layout calls again.
        if (!this.active || totalItemCount == 0 || view.getHeight() == 0) {
            return;
        }
        boolean show = this.fragment.topNewItem
                ? firstVisibleItem > 0
                : firstVisibleItem + visibleItemCount < totalItemCount;
        if (show != this.shown) {
            setShown(show);
        }
    }
}
