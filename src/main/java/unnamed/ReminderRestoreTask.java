/*
 * A Runnable that puts a list item's view back in place and removes the item from the host's list.
 * It then refreshes the adapter.
 */
package unnamed;

import android.widget.RelativeLayout;

public final class ReminderRestoreTask implements Runnable {
    public final RelativeLayout.LayoutParams layoutParams;
    public final ItemAdapter owner;

    public ReminderRestoreTask(ItemAdapter owner, RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The stored params object itself is modified and reapplied; no copy is made.
        RelativeLayout.LayoutParams layoutParams = this.layoutParams;
        layoutParams.topMargin = 0;
        ItemHolder holder = owner.holder;
        holder.adapter.host.items.remove(holder.item);
        // A visibility of 0 is View.VISIBLE.
        holder.view.setVisibility(0);
        holder.view.setLayoutParams(layoutParams);
        holder.view.requestLayout();
        holder.adapter.notifyDataSetChanged();
        // The add-item view reappears once five or fewer items remain. For example, removing one
        // of six items leaves five and shows it.
        if (holder.adapter.host.items.size() <= 5) {
            holder.adapter.host.addItemView.setVisibility(0);
        }
    }
}
