package unnamed;

import android.view.View;

import com.minedor.alarm.utils.Utils;

/**
 * App cases of another version that were merged into ClickRouter, kept apart and not built:
 * nothing in this version creates a ClickRouter of these kinds, and the dialogs they serve
 * are missing (kind 11 a NoticeDialog; kinds 16 and 17 the location-permission dialog reached
 * through a PermissionClickWrapper, where this version's PermissionDialog rows use
 * LocationPermissionClickListener and LocationPermissionCallback; kind 18 an ItemPickerDialog;
 * kind 19 an InputDialog).
 */
final class ClickRouterOtherVersionCases {
    public final int kind;
    public final Object target;

    ClickRouterOtherVersionCases(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(final View view) {
        switch (this.kind) {
            case 11:
                ((NoticeDialog) this.target).dismiss();
                return;
            case 16: {
                LocationPermissionClickListener listener = (LocationPermissionClickListener) ((PermissionClickWrapper) this.target).owner;
                // The dialog sits two wrapper levels deeper than in kind 17.
                PermissionDialog dialog = (PermissionDialog) ((LocationPermissionClickListener) ((PermissionClickWrapper) listener.owner).owner).owner;
                dialog.proceed();
                ((PermissionDialog) ((LocationPermissionClickListener) ((PermissionClickWrapper) listener.owner).owner).owner).dismiss();
                return;
            }

            case 17: {
                LocationPermissionClickListener listener = (LocationPermissionClickListener) ((PermissionClickWrapper) this.target).owner;
                PermissionDialog dialog = (PermissionDialog) listener.owner;
                dialog.proceed();
                ((PermissionDialog) listener.owner).dismiss();
                return;
            }

            case 18: {
                ItemPickerDialog dialog = (ItemPickerDialog) this.target;
                if (dialog.listener != null) {
                    // Saves only when a listener will receive the result; without a listener
                    // nothing is saved.
                    if (dialog.needsSave) {
                        dialog.save();
                    }
                    dialog.listener.onConfirmed(dialog.result);
                }
                dialog.dismiss();
                return;
            }

            case 19: {
                InputDialog dialog = (InputDialog) this.target;
                // Hides the keyboard while the input is still attached, before the dialog goes
                // away.
                Utils.hideSoftInput(dialog.input);
                dialog.dismiss();
                return;
            }

        }
    }
}
