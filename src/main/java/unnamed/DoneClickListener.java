package unnamed;

import android.content.Intent;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.notification.ImportantFullScreen;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.utils.Utils;

/**
 * Done button of the important-reminder screen: completes the reminder as the notification's done
 * action does, and closes the screen.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final ImportantFullScreen screen;

    public DoneClickListener(ImportantFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MainApplication.ACTION_TRANSFER_DONE);
        intent.setClass(screen, TransferReciever.class);
        intent.putExtra("reminder", Utils.classToBungle(screen.reminder));
        screen.sendBroadcast(intent);
        screen.finish();
    }
}
