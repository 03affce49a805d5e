/*
 * Handles a custom before-time picked for a list item, updating the owning BeforeTimeDialog
 * through the adapter held by owner. A value of zero unchecks the item and restores the default
 * "custom" label. Any other value is stored on the card in millis and shown as days, hours and
 * minutes. The list is refreshed in both cases.
 */
package unnamed;

import com.minedor.alarm.utils.BeforeItem;
import com.minedor.alarm.utils.Utils;

public final class CustomTimeCallback implements TimeCallback {
    public final BeforeItem item;
    public final ClickDispatcher2 owner;

    public CustomTimeCallback(final ClickDispatcher2 owner, final BeforeItem item) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onTime(final long millis) {
        final SelectionListAdapter adapter = (SelectionListAdapter) this.owner.holder;
        if (millis == 0L) {
            this.item.checked = false;
            ((BeforeTimeDialog) adapter.owner).customItem.name = adapter.getContext().getString(StringIds.custom);
        } else {
            ((BeforeTimeDialog) adapter.owner).card.N_BEFORE_CUSTOM_TIME = millis;
            ((BeforeTimeDialog) adapter.owner).customItem.name = Utils.extractDayHourMin(millis);
        }
        adapter.notifyDataSetChanged();
    }
}
