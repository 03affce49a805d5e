package unnamed;

import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.utils.Utils;

public final class BirthdaysBroadcastTask extends AsyncExecutor.ResultRunnable {
    public final BirthdaysJob job;

    @Override
    public final void run() {
        // Broadcasts the show-birthdays action through the job owner's context, with no extras.
        this.job.owner.context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS"));
    }

    public BirthdaysBroadcastTask(BirthdaysJob birthdaysJob) {
        super();
        this.job = birthdaysJob;
    }
}
