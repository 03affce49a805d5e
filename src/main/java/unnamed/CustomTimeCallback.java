package unnamed;

import com.minedor.alarm.utils.BeforeItem;
import com.minedor.alarm.utils.Utils;

public final class CustomTimeCallback implements CustomTimeListener {
    public final BeforeItem item;
    public final BeforeOptionHandler owner;

    public CustomTimeCallback(final BeforeOptionHandler owner, final BeforeItem item) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onCustomTimeSelected(final long millis) {
        final OptionsAdapter adapter = (OptionsAdapter) this.owner.adapter;
        // Zero means no custom time: the item is unchecked and the label falls back to the generic
        // "custom" text. The stored custom time is left unchanged.
        if (millis == 0L) {
            this.item.checked = false;
            ((BeforeTimeDialog) adapter.dialog).customItem.name = adapter.getContext().getString(StringIds.custom);
        } else {
            ((BeforeTimeDialog) adapter.dialog).card.N_BEFORE_CUSTOM_TIME = millis;
            ((BeforeTimeDialog) adapter.dialog).customItem.name = Utils.extractDayHourMin(millis);
        }
        // Refreshes in both cases so the new label and check state are shown.
        adapter.notifyDataSetChanged();
    }
}
