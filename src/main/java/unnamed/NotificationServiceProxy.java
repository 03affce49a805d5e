/*
 * Client-side Binder proxy for NotificationService. Each call writes the interface token and its
 * arguments into a pooled Parcel, in the order the receiving side reads them. It then sends the
 * Parcel as transaction 1, 2 or 3 with flag 1, IBinder.FLAG_ONEWAY, so the call returns without
 * waiting and no reply is read.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationServiceProxy implements NotificationService {
    /**
     * Must be set before any call; while it is null, notify, cancel and cancelAll throw
     * NullPointerException.
     */
    public IBinder remote;

    @Override // unnamed.NotificationService
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // unnamed.NotificationService
    public final void notify(String str, int i, String str2, Notification notification) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(NotificationService.DESCRIPTOR);
            obtain.writeString(str);
            obtain.writeInt(i);
            obtain.writeString(str2);
            // A 1 or 0 marker tells the receiver whether a Notification follows, so null is
            // allowed.
            if (notification != null) {
                obtain.writeInt(1);
                notification.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            this.remote.transact(1, obtain, null, 1);
        } finally {
            // Returns the Parcel to the pool even when transact throws.
            obtain.recycle();
        }
    }

    @Override // unnamed.NotificationService
    public final void cancel(String str, int i, String str2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(NotificationService.DESCRIPTOR);
            obtain.writeString(str);
            obtain.writeInt(i);
            obtain.writeString(str2);
            this.remote.transact(2, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override // unnamed.NotificationService
    public final void cancelAll(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(NotificationService.DESCRIPTOR);
            obtain.writeString(str);
            this.remote.transact(3, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
