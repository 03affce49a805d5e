/*
 * Routes a dialog button click to one of three ads_mobile_sdk handlers, chosen by the tag. The two
 * stored objects are cast by tag, so their types must match it. The clicked button index is not
 * consulted.
 */
package unnamed;

import android.content.DialogInterface;

public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final int loadWithTransformers;
    public final Object sharedSourceBoundTransformer;
    public final Object sourceBitmapLease;

    public SwitchDialogClickListener(int i, Object obj, Object obj2) {
        this.loadWithTransformers = i;
        this.sharedSourceBoundTransformer = obj;
        this.sourceBitmapLease = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.loadWithTransformers) {
            case 0:
                // Tag 0 passes the stored string to cg0.a.
                ads_mobile_sdk.cg0.a((ads_mobile_sdk.cg0) this.sharedSourceBoundTransformer, (String) this.sourceBitmapLease);
                break;
            case 1:
                ads_mobile_sdk.fq1 fq1Var = (ads_mobile_sdk.fq1) this.sharedSourceBoundTransformer;
                ads_mobile_sdk.cy0 adsContext = (ads_mobile_sdk.cy0) this.sourceBitmapLease;
                // Launches a SuspendBlock on fq1Var.d that carries the context and the "Operation
                // denied by user." message.
                ContinuationResumer.launch(fq1Var.d, null, null, new SuspendBlock(fq1Var, adsContext, "Operation denied by user.", null, 4), 3);
                break;
            default:
                ads_mobile_sdk.cs1 cs1Var = (ads_mobile_sdk.cs1) this.sharedSourceBoundTransformer;
                ads_mobile_sdk.cy0 adsContext2 = (ads_mobile_sdk.cy0) this.sourceBitmapLease;
                AdsCompanion companion = ads_mobile_sdk.cs1.i;
                // Calls cs1.a with the cancel message, the context and false.
                cs1Var.a("User canceled the download.", adsContext2, false);
                break;
        }
    }
}
