package unnamed;

import android.content.Context;

import com.minedor.alarm.utils.Utils;

/**
 * Contacts permission outcome when the birthdays card is added (main screen or tablet): once
 * granted, the card is switched on and the screen is told to show it.
 */
public final class ContactsPermissionCallback implements PermissionCallback {
    public final Context context;

    public ContactsPermissionCallback(AddCardAction action) {
        this.context = action.activity;
    }

    public ContactsPermissionCallback(TabletActionRunnable action) {
        this.context = action.activity;
    }

    @Override
    public final void onResult(int result) {
        if (result != 0) {
            return;
        }
        PickerUtils.putBoolean("birthdays_card", true);
        context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS"));
    }
}
