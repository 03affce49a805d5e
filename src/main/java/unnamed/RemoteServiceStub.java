/*
 * Binder endpoint for IResultReceiver calls: it answers interface queries with the descriptor and
 * reads the argument layout of the first call transaction.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceStub extends Binder implements IResultReceiver {
	public static final int TRANSACTION_NONE = 0;

	@Override
	public final IBinder asBinder()
	{
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		String descriptor = IResultReceiver.DESCRIPTOR;
		// Call codes must carry the matching descriptor or enforceInterface throws
		// SecurityException, while system codes such as INTERFACE_TRANSACTION skip the check.
		if(code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
			data.enforceInterface(descriptor);
		}
		switch(code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(descriptor);
				return true;
			}
			case FIRST_CALL_TRANSACTION: {
				int _arg0 = data.readInt();
				Bundle _arg1 = null;
				// A nonzero marker int means a Bundle follows in the parcel; zero leaves it null.
				if((0 != data.readInt())) {
					_arg1 = Bundle.CREATOR.createFromParcel(data);
				}
				return true;
			}
			default: {
				return super.onTransact(code,data,reply,flags);
			}
		}
	}
}
