/*
 * Contract for an ad source: it creates ads for a context, a view or an activity, reports its ad
 * unit id and type, initializes asynchronously and receives input events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdProvider {

    AdResultFuture createAd(Context context);

    AdResultFuture createAdForView(Context context, String adUnitId, View view, Activity activity);

    AdResultFuture createRewardedAd(Context context, String adUnitId, View view, Activity activity);

    String getAdUnitId();

    int getAdType();

    ListenableFuture initialize();

    void onInputEvent(InputEvent inputEvent);
}
