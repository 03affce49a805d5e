/*
 * Loads the remote snapshot into the local store. Each child of the snapshot is synced as NEW,
 * then ActionTask 26 is posted on the activity's decor view one second later. On cancellation, the
 * callback is told it was disconnected and the wait popup is closed, so waitPopup must be set
 * before any event arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.minedor.alarm.database.FirebaseListener;
import com.minedor.alarm.utils.PopupWait;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

public final class FirebaseSyncListener extends BaseSyncTask implements ValueEventListener {
    public PopupWait waitPopup;
    public GoogleAccountCredential credential;
    public String accountName;

    public FirebaseSyncListener(Context context, Object clz) {
        super(context, clz);
    }

    @Override
    public final void onCancelled(DatabaseError error) {
        ((Startable) callback).onDisconnected();
        waitPopup.dismiss();
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
        while (iterator.hasNext()) {
            // Children are passed to FirebaseListener one at a time, in the snapshot's order.
            FirebaseListener.getInstance().sync(iterator.next(), FirebaseListener.State.NEW);
        }
        ((Activity) activity).getWindow().getDecorView().postDelayed(new ActionTask(this, 26), 1000);
    }
}
