package unnamed;

import android.content.Context;

import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.utils.Utils;

/**
 * Foreground step after the contacts' birthdays are filled (ContactsBirthdayTask): tells the
 * screens to show the birthdays card.
 */
public final class BirthdaysBroadcastTask extends AsyncExecutor.ResultRunnable {
    public final Context context;

    @Override
    public final void run() {
        // Broadcasts the show-birthdays action with no extras.
        this.context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS"));
    }

    public BirthdaysBroadcastTask(Context context) {
        super();
        this.context = context;
    }
}
