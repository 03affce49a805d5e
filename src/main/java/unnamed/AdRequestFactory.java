/*
 * Loads an ad for a request and reports through a LoadCallback.
 */
package unnamed;

import android.content.Context;

public interface AdRequestFactory {
   Object loadAd(Context context, ads_mobile_sdk.oa request, LoadCallback callback);
}
