package unnamed;

import android.content.Intent;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.transfer.TransferRecieverCustom;
import com.minedor.alarm.utils.Utils;

/**
 * A postpone button of the important-reminder screen (its tag is the T_TRANSFER_TIME): moves the
 * reminder through TransferRecieverCustom, as the notification's postpone action does, and closes
 * the screen.
 */
public final class FullScreenTransferClickListener implements View.OnClickListener {
    public final ImportantFullScreen screen;

    public FullScreenTransferClickListener(ImportantFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Tables.T_TRANSFER_TIME transfer = (Tables.T_TRANSFER_TIME) view.getTag();
        Intent intent = new Intent(MainApplication.ACTION_TRANSFER_CUSTOM + "_" + transfer.N_TIME);
        intent.setClass(screen, TransferRecieverCustom.class);
        intent.putExtra("reminder", Utils.classToBungle(screen.reminder));
        intent.putExtra("transfer", Utils.classToBungle(transfer));
        screen.sendBroadcast(intent);
        screen.finish();
    }
}
