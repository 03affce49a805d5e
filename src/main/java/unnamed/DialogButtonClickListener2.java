/*
 * Click handler for one of a QuestionDialog's buttons. Index 0 reports BUTTON_POSITIVE and any
 * other index reports BUTTON_NEGATIVE to the dialog's listener. The dialog is dismissed only after
 * the listener returns.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonClickListener2 implements View.OnClickListener {
    public final int buttonIndex;
    public final QuestionDialog dialog;

    public DialogButtonClickListener2(QuestionDialog dialog, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (buttonIndex) {
            case 0:
                dialog.listener.onPressButton(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            default:
                dialog.listener.onPressButton(dialog, DialogInterface.BUTTON_NEGATIVE);
                dialog.dismiss();
                break;
        }
    }
}
