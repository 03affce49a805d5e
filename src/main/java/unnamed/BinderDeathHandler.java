/*
 * Logs a binder death reported for the u13 owner, then fails the owner's pending requests in d and
 * the task sources in e with a RemoteException naming c. Both collections are emptied afterwards.
 * The e collection is drained only while holding the f monitor.
 */
package unnamed;

import ads_mobile_sdk.oz2;
import ads_mobile_sdk.u13;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final u13 owner;

    public BinderDeathHandler(u13 owner) {
        this.owner = owner;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        u13 client = this.owner;
        client.b.a("reportBinderDeath", new Object[0]);
        if (client.j.get() != null) {
            ThrowHelper.throwClassCast();
            return;
        }
        client.b.a("%s : Binder has died.", new Object[]{client.c});
        Iterator it = client.d.iterator();
        while (it.hasNext()) {
            oz2 request = (oz2) it.next();
            RemoteException remoteException = new RemoteException(StringFormatter2.concat(new StringBuilder(), client.c, " : Binder has died."));
            TaskCompletionSource taskCompletionSource = request.a;
            // Requests without a completion source get no notice, but the clear below still
            // removes them from d.
            if (taskCompletionSource != null) {
                // trySetException leaves a source that has already completed unchanged instead of
                // throwing, so a request that finished just before the death is not disturbed.
                taskCompletionSource.trySetException(remoteException);
            }
        }
        client.d.clear();
        // e is failed and cleared inside one block on f, so code that also locks f cannot add an
        // entry between the two steps and leave it pending.
        synchronized (client.f) {
            Iterator it2 = client.e.iterator();
            while (it2.hasNext()) {
                ((TaskCompletionSource) it2.next()).trySetException(new RemoteException(client.c + " : Binder has died."));
            }
            client.e.clear();
        }
    }
}
