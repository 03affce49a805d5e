/*
 * Builds the contact list for a card's share dialog, which ShareLoadTask then shows. Each stored
 * contact is checked when the card's shares hold an entry for it. Each share recipient missing
 * from the contacts, other than the account in the firebase_google_acc preference, is then
 * appended as a checked entry. The card is read from the dialog when call runs.
 */
package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

import java.util.concurrent.Callable;

public final class ShareResultCallback
    implements Callable
{

    public final ShareDialog state;

    public ShareResultCallback(ShareDialog shareDialog)
    {
        state = shareDialog;
    }

    @Override
    public final Object call()
    {
        ElementArray elementarray = new ElementArray();
        Tables.A_CONTACT.fillArray(elementarray);
        Tables.A_OBJECT a_object = state.card;
        ElementArray elementarray1 = Tables.T_CARD_SHARE.getCardShares(a_object.N_ID);
        for (int j = 0; j < elementarray.size(); j++)
        {
            Tables.A_CONTACT a_contact = (Tables.A_CONTACT)elementarray.get(j);
            boolean flag;
            if (elementarray1.getItemForId((new StringBuilder()).append(a_object.N_ID).append(a_contact.N_EMAIL).toString()) != null)
                flag = true;
            else
                flag = false;
            a_contact.N_CHECKED = flag;
        }

        String s = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
        // Add shared recipients that are neither the own account nor known contacts
        for (int i = 0; i < elementarray1.size(); i++)
        {
            Tables.T_CARD_SHARE t_card_share = (Tables.T_CARD_SHARE)elementarray1.get(i);
            if (!TextUtils.equals(t_card_share.N_EMAIL, s) && elementarray.getItemForId(t_card_share.N_EMAIL) == null)
            {
                // With no contact record, the email also serves as the name, and the token is
                // copied from the share.
                Tables.A_CONTACT a_contact1 = new Tables.A_CONTACT();
                a_contact1.N_CHECKED = true;
                a_contact1.N_NAME = t_card_share.N_EMAIL;
                a_contact1.N_EMAIL = t_card_share.N_EMAIL;
                a_contact1.N_TOKEN = t_card_share.N_TOKEN;
                elementarray.add(a_contact1);
            }
        }

        return elementarray;
    }
}
