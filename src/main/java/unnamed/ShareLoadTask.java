package unnamed;

import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.ElementArray;

/**
 * Main-thread end of loading the share dialog's contact list (ShareResultCallback): puts the
 * contacts into the dialog's items and refreshes its list. A failed load leaves the list empty.
 */
public final class ShareLoadTask extends AsyncExecutor.ResultRunnable {
    public final ShareDialog dialog;

    public ShareLoadTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ElementArray contacts = (ElementArray) getResult();
        if (contacts == null || !dialog.isShowing()) {
            return;
        }
        dialog.items.clear();
        dialog.items.addAll(contacts);
        dialog.adapter.notifyDataSetChanged();
    }
}
