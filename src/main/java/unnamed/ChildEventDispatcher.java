/*
 * Runnable that hands one database child event, made of a snapshot and a key string, to a
 * listener; its mode picks which DatabaseKt$childEvents$1$listener$1 helper receives it.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseKt$childEvents$1$listener$1;

public final class ChildEventDispatcher implements Runnable {
    public final int mode;

    public ChildEventDispatcher(ObserverContract observerContract, DataSnapshot dataSnapshot, String str, int i) {
        this.mode = i;
        this.listener = observerContract;
        this.snapshot = dataSnapshot;
        this.key = str;
    }

    public final String key;

    public final ObserverContract listener;

    public final DataSnapshot snapshot;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        String str = this.key;
        DataSnapshot dataSnapshot = this.snapshot;
        ObserverContract observerContract = this.listener;
        // Mode 0 goes to helper d, mode 1 to helper a, and every other value to helper c; each
        // gets the same listener, snapshot and key.
        switch (i) {
            case 0:
                DatabaseKt$childEvents$1$listener$1.d(observerContract, dataSnapshot, str);
                return;
            case 1:
                DatabaseKt$childEvents$1$listener$1.a(observerContract, dataSnapshot, str);
                return;
            default:
                DatabaseKt$childEvents$1$listener$1.c(observerContract, dataSnapshot, str);
                return;
        }
    }
}
