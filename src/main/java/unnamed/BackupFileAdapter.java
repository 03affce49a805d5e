/*
 * Shows the backup files of SDCardDataArchivingActivity as swipeable rows and handles row gestures
 * through the ReminderListener2 callbacks. getView wraps each File in a throwaway T_REMINDER:
 * N_TITLE holds the text shown and N_CARD_ID holds the file's absolute path. Each callback gets
 * that reminder back and rebuilds the File from the path. A long click drops the file from
 * activity.archiveFiles and deletes it from disk. A switch asks whether to restore the database,
 * and the row's left image starts an email send. Click, delete and toggle do nothing here.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class BackupFileAdapter extends ArrayAdapter<File> implements ReminderListener2 {
    /**
     * Supplies the Context for new rows, the string resources for titles, the dialog owner and the
     * archiveFiles list that long clicks change.
     */
    public final SDCardDataArchivingActivity activity;

    public BackupFileAdapter(SDCardDataArchivingActivity sDCardDataArchivingActivity, SDCardDataArchivingActivity sDCardDataArchivingActivity2, ArrayList arrayList) {
        super(sDCardDataArchivingActivity2, 0, arrayList);
        this.activity = sDCardDataArchivingActivity;
    }

    @Override
    public final void onItemClick(Tables.T_REMINDER t_reminder) {
    }

    @Override
    public final void onItemLongClick(Tables.T_REMINDER t_reminder) {
        // N_CARD_ID was filled with the absolute path in getView, so this rebuilds the row's File.
        File file = new File(t_reminder.N_CARD_ID);
        SDCardDataArchivingActivity sDCardDataArchivingActivity = this.activity;
        Iterator<File> it = sDCardDataArchivingActivity.archiveFiles.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            File next = it.next();
            // Matches by file name only and stops at the first hit, so at most one entry is
            // dropped. This happens before the delete is tried, so the entry is gone even if
            // File.delete fails.
            if (TextUtils.equals(next.getName(), file.getName())) {
                sDCardDataArchivingActivity.archiveFiles.remove(next);
                break;
            }
        }
        // The rows are refreshed only when the file was really removed from disk.
        if (file.delete()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemDelete(Tables.T_REMINDER t_reminder) {
    }

    @Override
    public final void onItemToggled(Tables.T_REMINDER t_reminder, boolean z) {
    }

    @Override
    public final void onItemSwitched(Tables.T_REMINDER t_reminder, boolean z) {
        // Restoring is only asked for here. RestoreDialogListener gets this adapter and the
        // reminder, whose N_CARD_ID still holds the file path.
        new QuestionDialog(this.activity, StringIds.restore_database, new RestoreDialogListener(this, t_reminder)).show();
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        File file = getItem(i);
        Tables.T_REMINDER t_reminder = new Tables.T_REMINDER();
        // Strips every ".rdb" in the name, not just a trailing one, before the rest is read as a
        // number.
        String replace = file.getName().replace(".rdb", "");
        long parseLong = Utils.parseLong(replace);
        SDCardDataArchivingActivity sDCardDataArchivingActivity = this.activity;
        // A name such as "12345.rdb" gives 12345 > 0, so the title becomes the app label, a space
        // and that millisecond value formatted as dd.MM.yyyy HH:mm. If Utils.parseLong gives zero
        // or less, the stripped name is shown as it is.
        if (parseLong > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(sDCardDataArchivingActivity.getResources().getString(StringIds.app_label));
            sb.append(" ");
            sb.append(Utils.getBestDateFormat("dd.MM.yyyy HH:mm").format(Long.valueOf(parseLong)));
            t_reminder.N_TITLE = sb.toString();
        } else {
            t_reminder.N_TITLE = replace;
        }
        // Callbacks only receive the reminder, so the path is carried in N_CARD_ID for them to
        // find the file again.
        t_reminder.N_CARD_ID = file.getAbsolutePath();
        // z is true when the recycled view has a fixed, non-negative layout height. Such a view is
        // replaced, while one with no params or a negative height (MATCH_PARENT or WRAP_CONTENT)
        // is reused.
        boolean z = view != null && view.getLayoutParams() != null && view.getLayoutParams().height >= 0;
        String str = new StringBuilder().append(sDCardDataArchivingActivity.getResources().getString(StringIds.delete)).append(" \"").append(t_reminder.N_TITLE).append("\"?").toString();
        // A new SwipeView gets true as the third setReminder argument and a reused one gets false.
        // Either way the delete prompt reads as the delete label plus the quoted title.
        if (view == null || z) {
            SwipeView swipeView = new SwipeView((Context) sDCardDataArchivingActivity, (ReminderListener2) this);
            view = swipeView;
            swipeView.setReminder(t_reminder, new Tables.T_CARD(), true);
            swipeView.setRemoveQuestion(str);
        } else {
            ((SwipeView) view).setReminder(t_reminder, new Tables.T_CARD(), false);
            ((SwipeView) view).setRemoveQuestion(str);
        }
        SwipeView swipeView2 = (SwipeView) view;
        swipeView2.setCheckImageResource(DrawableResources.ic_check);
        swipeView2.setDisableLeftBracing(false);
        // The send listener gets the same per-row reminder, so it works on this row's file path.
        swipeView2.setLeftImage(DrawableResources.ic_send_email, new SendEmailListener(this, t_reminder));
        view.setOnClickListener(new ClickHandler(2));
        return view;
    }
}
