/*
 * Turns a dialog cancel into coroutine work. It builds an of0 task bound to the owner, wraps it in
 * a zj block and launches it on the shared dispatcher in the owner's scope.
 */
package unnamed;

import android.content.DialogInterface;

import ads_mobile_sdk.cg0;
import ads_mobile_sdk.of0;
import ads_mobile_sdk.zj;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final cg0 owner;

    public DialogCancelListener(cg0 owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        cg0 owner = this.owner;
        // getClass() throws NullPointerException for a null owner before any coroutine is
        // launched.
        owner.getClass();
        LaunchScope scope = owner.b;
        of0 task = new of0(owner, null, 0);
        scope.getClass();
        zj block = new zj(task, null, 15);
        CoroutineLauncher.launch(scope, DispatcherHolder.dispatcher, null, block, 2);
    }
}
