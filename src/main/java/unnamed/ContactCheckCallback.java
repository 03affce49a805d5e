package unnamed;

import android.view.View;

import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.utils.Utils;
import com.google.firebase.database.DatabaseError;

/**
 * Answer of FirebaseHelper.checkAccount for a contact just checked in the share dialog. Success
 * means the contact has the app (its token is now set) and it stays checked; otherwise it is
 * unchecked again. Either way the wait popup closes.
 */
public final class ContactCheckCallback implements FirebaseHelper.Callback {
    public final ContactCheckListener listener;
    public final ViewHolder4 holder;

    public ContactCheckCallback(ContactCheckListener listener, ViewHolder4 holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        dismissPopup();
    }

    @Override
    public final void onError(DatabaseError error) {
        dismissPopup();
        listener.contact.N_CHECKED = false;
        listener.contact.N_TOKEN = null;
        holder.iconView.setVisibility(View.INVISIBLE);
        // A null error means only that no token was found for the address.
        if (error != null) {
            Utils.showToast(error.getMessage());
        }
    }

    private void dismissPopup() {
        if (listener.popup != null) {
            listener.popup.dismiss();
            listener.popup = null;
        }
    }
}
