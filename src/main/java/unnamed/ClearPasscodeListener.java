/*
 * Button handler that clears the passcode on the owning fragment's card and saves the card,
 * whatever button id is pressed.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ClearPasscodeListener implements OnButtonPressListener {
    public final PasscodeListener owner;

    public ClearPasscodeListener(PasscodeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int id) {
        owner.fragment.card.N_PASSCODE = null;
        owner.fragment.card.save();
    }
}
