/*
 * Result receiver whose asBinder returns whatever binder the public field currently holds.
 */
package unnamed;

import android.os.IBinder;

public final class BinderResultReceiver implements IResultReceiver {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
