/*
 * Hands a stored MaterialButton and Drawable to one of two static MaterialButton methods when run,
 * choosing between them by an integer mode fixed at construction, so the call can be posted as a
 * Runnable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonDrawableRunnable implements Runnable {
    public final int mode;
    public final MaterialButton button;
    public final Drawable drawable;

    public ButtonDrawableRunnable(MaterialButton materialButton, Drawable drawable2, int i) {
        this.mode = i;
        this.button = materialButton;
        this.drawable = drawable2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Drawable drawable = this.drawable;
        MaterialButton materialButton = this.button;
        // Mode 0 calls MaterialButton.c; every other mode value, negatives included, falls through
        // to MaterialButton.a.
        switch (i) {
            case 0: {
                MaterialButton.c(materialButton, drawable);
                return;
            }
            default: {
                MaterialButton.a(materialButton, drawable);
                return;
            }
        }
    }
}
