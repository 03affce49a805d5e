/*
 * Toggles a contact's checked flag when its row is clicked. When the flag turns on, it shows a
 * wait popup over the share dialog's window and starts an account check in FirebaseHelper, with a
 * ContactCheckCallback that gets this listener and the row's holder.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.PopupWait;

public final class ContactCheckListener implements View.OnClickListener {

    public final Tables.A_CONTACT contact;
    public final ShareDialog parent;
    /**
     * Set each time a check starts; the listener that owns it is passed to the callback.
     */
    public PopupWait popup;

    public ContactCheckListener(ShareDialog shareContactsDialog, Tables.A_CONTACT c) {
        this.parent = shareContactsDialog;
        this.contact = c;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's tag must be a ViewHolder4, or the cast throws ClassCastException.
        ViewHolder4 holder = (ViewHolder4) view.getTag();
        Tables.A_CONTACT c = this.contact;
        boolean z = !c.N_CHECKED;
        c.N_CHECKED = z;
        if (z) {
            ShareDialog shareContactsDialog = this.parent;
            this.popup = new PopupWait(shareContactsDialog.activity);
            PopupWait popup = this.popup;
            View contentView = shareContactsDialog.getWindow().getDecorView();
            popup.showFrontOf(contentView);
            this.popup.setFocusable(false);
            FirebaseHelper.getInstance().checkAccount(c, new ContactCheckCallback(this, holder));
        }
        // Runs at once, before the check answers: 0 is View.VISIBLE and 4 is View.INVISIBLE, so an
        // unchecked row keeps its space.
        holder.iconView.setVisibility(c.N_CHECKED ? 0 : 4);
    }
}
