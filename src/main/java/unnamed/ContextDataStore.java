/*
 * Final BaseSyncTask that only passes its context and data to the base constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextDataStore extends BaseSyncTask {

    public ContextDataStore(Context context, Object data) {
        super(context, data);
    }
}
