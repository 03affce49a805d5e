/*
 * Handles a click for a RepeatDialog by kind: kind 0 posts a new UiActionRunnable of kind 17
 * through the dialog, and any other kind saves the dialog's settings at once.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final RepeatDialog presenter;

    public ClickDispatcher(RepeatDialog repeatDialog, int n) {
        this.kind = n;
        this.presenter = repeatDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.presenter.post(new UiActionRunnable(this, 17));
                return;
            }
            default: {
                this.presenter.saveSettings();
                return;
            }
        }
    }
}
