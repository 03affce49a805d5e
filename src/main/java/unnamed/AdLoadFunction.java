/*
 * Async step that ignores its input and starts an ad signal load from the source that the holder's
 * component provides. The kind value picks the call: 0 uses loadForView, and any other value uses
 * loadForActivity. Both calls get the context, ad unit id, view and activity captured at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdLoadFunction implements AsyncFunction {
    public final int kind;

    public AdLoadFunction(ads_mobile_sdk.AdsComponentHolder holder, Context context, String adUnitId, View view, Activity activity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.context = context;
        this.adUnitId = adUnitId;
        this.view = view;
        this.activity = activity;
    }

    public final ads_mobile_sdk.AdsComponentHolder holder;
    public final Context context;
    public final String adUnitId;
    public final View view;
    public final Activity activity;

    @Override
    public final ListenableFuture apply(Object obj) {
        Void ignored;
        switch (this.kind) {
            case 0:
                // The input is only cast to Void and never read, so callers are expected to pass
                // null.
                ignored = (Void) obj;
                // The provider is asked for a source on every apply, so each load works with
                // whatever instance the provider gives at that moment.
                return ((AdSignalSource) this.holder.component.sourceProvider.get()).loadForView(this.context, this.adUnitId, this.view, this.activity);
            default:
                ignored = (Void) obj;
                return ((AdSignalSource) this.holder.component.sourceProvider.get()).loadForActivity(this.context, this.adUnitId, this.view, this.activity);
        }
    }
}
