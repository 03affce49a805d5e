/*
 * Defers opening a reminder's attachment: run passes the captured reminder to
 * Utils.openAttachment, with null as the second argument.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class OpenAttachmentRunnable implements Runnable {
    public final Tables.T_REMINDER reminder;

    public OpenAttachmentRunnable(Tables.T_REMINDER reminder) {
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        Utils.openAttachment(this.reminder, null);
    }
}
