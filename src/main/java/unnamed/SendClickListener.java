package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SortActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The send button of a card row on the sort screen: the card (the button's tag) is written with
 * its open reminders to a .rcard file, which is offered to other apps; CardRetriever imports it.
 */
public final class SendClickListener implements View.OnClickListener {
    public final SortActivity activity;

    public SendClickListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Tables.T_CARD card = (Tables.T_CARD) view.getTag();
        try {
            File dir = new File(activity.getCacheDir(), "cards");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            // The title names the file; characters a file name cannot hold are replaced.
            String name = card.N_TITLE == null ? "card" : card.N_TITLE.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
            File file = new File(dir, (name.isEmpty() ? "card" : name) + ".rcard");
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(card.forUpload().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            Uri uri = Utils.getShareableFileUri(file);
            if (uri == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, card.N_TITLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, card.N_TITLE));
        } catch (Exception e) {
            MainApplication.logDebug("Send card failed: " + e.getMessage());
        }
    }
}
