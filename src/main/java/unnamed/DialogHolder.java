package unnamed;

import android.app.Dialog;

/**
 * Holds a dialog for TaskRunnable2 kind 9, which dismisses it.
 */
public final class DialogHolder {
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
