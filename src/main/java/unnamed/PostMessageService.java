/*
 * Binder interface with two callbacks, each taking a TabsCallback and an extras Bundle and able to
 * throw RemoteException; DESCRIPTOR swaps every '$' for '.' when the interface initializes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PostMessageService extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$IPostMessageService".replace('$', '.');

    void onMessageChannelReady(TabsCallback facilitator, Bundle extras) throws RemoteException;

    void onPostMessage(TabsCallback facilitator, String message, Bundle extras) throws RemoteException;
}
