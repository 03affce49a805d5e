package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.io.File;

/**
 * Send button of a memory-card archive row: hands the archive file (path in the row's N_CARD_ID)
 * to a mail or other sharing app, with the row's title as the subject.
 */
public final class SendEmailListener implements View.OnClickListener {
    public final BackupFileAdapter adapter;
    public final Tables.T_REMINDER reminder;

    public SendEmailListener(BackupFileAdapter adapter, Tables.T_REMINDER reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Utils.getShareableFileUri(new File(reminder.N_CARD_ID));
        if (uri == null) {
            Utils.showToast(StringIds.format_not_supported);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, reminder.N_TITLE);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(intent, null));
    }
}
