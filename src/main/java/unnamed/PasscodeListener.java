/*
 * Handles a card fragment's passcode interactions. A click either starts setting a new passcode
 * or, when one exists, asks whether to remove it. A finished entry either unlocks the card or
 * closes it. A newly set passcode is encrypted into the card, which is then saved. Every callback
 * works on the CardFragment2 given to the constructor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.utils.Encryption;
import com.minedor.alarm.utils.PasscodeView;

public final class PasscodeListener implements PasscodeView.OnPasscodeInputListener, PasscodeView.OnPasscodeSetListener, View.OnClickListener {

    public final CardFragment2 fragment;

    public PasscodeListener(CardFragment2 cardFragment2) {
        this.fragment = cardFragment2;
    }

    @Override
    public final void onClick(View view) {
        CardFragment2 cardFragment2 = this.fragment;
        // With no stored passcode, shows the entry holder in input mode, enables swiping and
        // disables the dots button until onPasswordSet enables it again.
        if (cardFragment2.card.N_PASSCODE == null) {
            cardFragment2.showPasscodeHolder();
            cardFragment2.passcodeView.setInputMode(true);
            cardFragment2.setSwipeEnabled(true);
            cardFragment2.dotsButton.setEnabled(false);
            return;
        }
        // With a passcode stored, removal goes through a confirmation dialog whose listener is
        // given this object.
        new QuestionDialog(MainApplication.getCurrentActivity(), StringIds.alerd_remove_password, new ClearPasscodeListener(this)).show();
    }

    @Override
    public final void onPasscodeInput(boolean z) {
        CardFragment2 cardFragment2 = this.fragment;
        // true unlocks the card: swiping is turned off and the card is marked unlocked. false
        // closes the card in whichever of the two activity types is current; for any other
        // activity nothing happens.
        if (z) {
            cardFragment2.setSwipeEnabled(false);
            cardFragment2.passcodeLocked = false;
        } else if (MainApplication.getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) MainApplication.getCurrentActivity()).animateCardOut(cardFragment2);
        } else if (MainApplication.getCurrentActivity() instanceof ToolbarCardActivity) {
            ((ToolbarCardActivity) MainApplication.getCurrentActivity()).deleteCard();
        }
    }

    @Override
    public final void onPasswordSet(String str) {
        CardFragment2 cardFragment2 = this.fragment;
        // The dots button and swipe state are restored before the empty check. So an empty string
        // still re-enables the dots button but leaves the passcode and input mode unchanged.
        cardFragment2.dotsButton.setEnabled(true);
        cardFragment2.setSwipeEnabled(false);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        cardFragment2.passcodeView.setInputMode(false);
        // The card keeps the encryptOrNull result while the view gets the plain string; save then
        // persists the card.
        cardFragment2.card.N_PASSCODE = Encryption.getInstance().encryptOrNull(str);
        cardFragment2.passcodeView.setPassword(str);
        cardFragment2.card.save();
    }
}
