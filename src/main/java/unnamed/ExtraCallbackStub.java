/*
 * Implements the receiving side of a Binder interface with one call. Incoming transactions are
 * checked against the IExtraCallback descriptor, and code 2 is unpacked into onExtraCallback,
 * which subclasses implement. asInterface returns the local object when the binder lives in the
 * same process, and otherwise wraps the remote binder in a proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExtraCallbackStub extends Binder implements IExtraCallback {
    static final int TRANSACTION_onExtraCallback = 2;

    public static IExtraCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(IExtraCallback.DESCRIPTOR);
        if (queryLocalInterface != null && (queryLocalInterface instanceof IExtraCallback)) {
            return (IExtraCallback) queryLocalInterface;
        }
        ExtraCallbackProxy proxy = new ExtraCallbackProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = IExtraCallback.DESCRIPTOR;
        // Only user transaction codes, from 1 up to the last user code, get the descriptor check.
        // Binder's descriptor-query code is answered below without it.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // The int ahead of the bundle is a presence flag: 0 means null, and any other value
            // means a Bundle follows in the parcel.
            onExtraCallback(data.readString(), data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }
    }
}
