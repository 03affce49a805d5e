/*
 * Handles clicks on the buttons of an input dialog: it reports a button code to the dialog's
 * listener, hides the soft keyboard for the input view, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.utils.Utils;

public final class DialogButtonClickListener4 implements View.OnClickListener {
    public final int action;
    public final InputDialog dialog;

    public DialogButtonClickListener4(InputDialog inputDialog, int i) {
        this.action = i;
        this.dialog = inputDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        InputDialog inputDialog = this.dialog;
        // Action 0 reports -1, action 1 reports -2, and any other action reports -3. The hide and
        // dismiss steps are the same in every branch.
        switch (i) {
            case 0:
                inputDialog.buttonListener.onButtonClick(inputDialog, -1);
                Utils.hideSoftInput(inputDialog.inputView);
                inputDialog.dismiss();
                return;
            case 1:
                inputDialog.buttonListener.onButtonClick(inputDialog, -2);
                Utils.hideSoftInput(inputDialog.inputView);
                inputDialog.dismiss();
                return;
            default:
                inputDialog.buttonListener.onButtonClick(inputDialog, -3);
                Utils.hideSoftInput(inputDialog.inputView);
                inputDialog.dismiss();
                return;
        }
    }
}
