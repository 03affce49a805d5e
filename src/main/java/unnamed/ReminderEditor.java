/*
 * Edits a working reminder taken from a ReminderEntryDialog through four image buttons wired to
 * onClick. Edits reach a target reminder only through applyTo, which copies importance, subtasks,
 * attachment, location and status fields, but only after some button was clicked. Clicks toggle
 * importance, open the location permission dialog, start an attachment pick behind a storage
 * permission request, or open a subtask dialog. A picked file returns through onActivityResult
 * with request code 264 and is saved Base64-encoded as attachment data. After each change,
 * scheduleRefresh posts a ButtonRefreshTask 50 ms later.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

public final class ReminderEditor implements View.OnClickListener, ActivityResultBack.ActivityResultListener {

    public GeocodingDialog attachmentPicker;
    public final ImageButton locationButton;
    public final ImageButton attachmentButton;
    public final ImageButton importantButton;
    public final ImageButton subtaskButton;
    public final Tables.T_REMINDER reminder;
    /**
     * Subtask dialog opened by the subtask button; applyTo takes its list only if it reports
     * changed.
     */
    public ReminderCallback subtaskDialog;
    /**
     * Set by any click on the four buttons; while it is false, applyTo copies nothing.
     */
    public boolean changed;

    public ReminderEditor(ReminderEntryDialog dialog) {
        locationButton = dialog.findViewById(ViewIds.location_button);
        subtaskButton = dialog.findViewById(ViewIds.subtask_button);
        importantButton = dialog.findViewById(ViewIds.important_button);
        attachmentButton = dialog.findViewById(ViewIds.attachment_button);
        locationButton.setOnClickListener(this);
        subtaskButton.setOnClickListener(this);
        importantButton.setOnClickListener(this);

        attachmentButton.setOnClickListener(this);

        // Edits go to the object returned by copy(). Its subtask list is replaced by a new
        // ElementArray holding the dialog's elements, so adding or removing entries here leaves
        // the dialog's list as it was.
        reminder = (Tables.T_REMINDER) dialog.reminder.copy();
        reminder.O_SUBTASKS = new ElementArray<>();
        if (dialog.reminder.O_SUBTASKS != null) {
            reminder.O_SUBTASKS.addAll(dialog.reminder.O_SUBTASKS);
        }

        // The buttons are also refreshed after construction, through the same delayed post.
        scheduleRefresh();

    }

    public final void scheduleRefresh() {
        // The task runs on the button's UI thread 50 ms after the post.
        attachmentButton.postDelayed(new ButtonRefreshTask(ReminderEditor.this), 50);
    }


    /**
     * Forwards to applyTo.
     */
    public final void apply(Tables.T_REMINDER editableReminder) {
        applyTo(editableReminder);
    }

    public final void applyTo(Tables.T_REMINDER editableReminder) {
        if (this.changed) {
            Tables.T_REMINDER changedReminder = this.reminder;
            editableReminder.N_IMPORTANT = changedReminder.N_IMPORTANT;
            // Only a subtask dialog that reports changed replaces the subtask list. Null entries
            // are dropped first, and each remaining subtask is saved, or inserted when save
            // returns false.
            if (this.subtaskDialog != null && this.subtaskDialog.changed) {
                changedReminder.O_SUBTASKS = this.subtaskDialog.subtasks;
                changedReminder.O_SUBTASKS.removeAll(Collections.singleton(null));
                for (Tables.T_SUBTASK editedtask : changedReminder.O_SUBTASKS) {
                    if (!editedtask.save()) {
                        editedtask.insert();
                    }
                }
                for (Tables.T_SUBTASK deletedTask : this.subtaskDialog.removedSubtasks) {
                    if (!deletedTask.save()) {
                        deletedTask.insert();
                    }
                }
            }
            // The target's list is cleared and refilled rather than replaced, so any holder of
            // that list object sees the new contents.
            if (editableReminder.O_SUBTASKS == null) {
                editableReminder.O_SUBTASKS = new ElementArray<>();
            }
            editableReminder.O_SUBTASKS.clear();
            editableReminder.O_SUBTASKS.addAll(changedReminder.O_SUBTASKS);

            // Attachment name, location fields and the done and showed flags are copied only
            // inside the changed branch.
            editableReminder.N_ATTACHMENT_NAME = changedReminder.N_ATTACHMENT_NAME;
            editableReminder.N_LAT = changedReminder.N_LAT;
            editableReminder.N_LNG = changedReminder.N_LNG;
            editableReminder.N_ADDRESS = changedReminder.N_ADDRESS;
            editableReminder.N_GEOLOCATION_TYPE = changedReminder.N_GEOLOCATION_TYPE;
            editableReminder.N_GEO_RADIUS = changedReminder.N_GEO_RADIUS;
            editableReminder.N_GEOLOCATION = changedReminder.N_GEOLOCATION;
            editableReminder.N_DONE = changedReminder.N_DONE;
            editableReminder.N_SHOWED = changedReminder.N_SHOWED;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

        // Only an OK result for request 264 that carries an intent is handled. Any other result,
        // such as a cancelled pick, changes nothing and schedules no refresh.
        if ((264 == requestCode) && (resultCode == Activity.RESULT_OK) && (dataIntent != null)) {
            final String nameString = Utils.getAttachmentName(dataIntent.getData());
            final int size = Utils.getAttachmentSize(dataIntent.getData());
            // A missing name, or a size of zero or less, stores nothing but still refreshes the
            // buttons.
            if ((nameString != null) && (size > 0)) {
                Tables.T_REMINDER reminder = this.reminder;

                // Files of up to 1000000 bytes are stored as read; larger ones are stored only if
                // they are photos.
                if ((size <= 1000000)) {
                    try {

                        InputStream iStream = MainApplication.getAppContext().getContentResolver().openInputStream(dataIntent.getData());
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies the stream in 1024-byte chunks until read returns -1.
                        while ((len = iStream.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }
                        // The data is saved before the name is set, so if reading or saving
                        // throws, the name stays as it was and the exception is only printed.
                        String data = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        new Tables.T_ATTACHMENT_DATA(reminder, data).save();
                        reminder.N_ATTACHMENT_NAME = nameString;
                        byteArrayOutputStream.close();
                        iStream.close();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                } else {
                    // Large photos are scaled down and stored as JPEG; other large files are refused.
                    if (Utils.isPhotoFile(nameString)) {
                        try {
                            InputStream iStream = MainApplication.getAppContext().getContentResolver().openInputStream(dataIntent.getData());
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = iStream.read(buffer)) != -1) {
                                byteArrayOutputStream.write(buffer, 0, len);
                            }
                            byte[] bArr = byteArrayOutputStream.toByteArray();
                            // decodeByteArray returns null for data it cannot decode; the next
                            // calls then throw, and the catch below prints the exception.
                            Bitmap input = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                            byteArrayOutputStream.close();
                            // Scaled through Utils.resizeBitmap with 1024, then recompressed as
                            // JPEG at quality 95, so the stored bytes differ from the picked file.
                            Bitmap resized = Utils.resizeBitmap(input, 1024);
                            input.recycle();
                            ByteArrayOutputStream b = new ByteArrayOutputStream();
                            resized.compress(Bitmap.CompressFormat.JPEG, 95, b);
                            resized.recycle();
                            String data = Base64.encodeToString(b.toByteArray(), Base64.DEFAULT);
                            new Tables.T_ATTACHMENT_DATA(reminder, data).save();
                            reminder.N_ATTACHMENT_NAME = nameString;

                            iStream.close();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                    } else {
                        // A large file that is not a photo is not stored; DecorPostAction(1) is
                        // posted on the location button instead.
                        locationButton.post(new DecorPostAction(1));
                    }
                }
                // The buttons are refreshed whether or not storing succeeded.
                scheduleRefresh();
                return;
            }
            scheduleRefresh();
        }
    }


    @Override
    public final void onClick(View pView) {
        // Every one of the four buttons marks the editor changed, even if the permission request
        // or dialog that follows is cancelled.
        changed = true;
        if (pView.getId() == ViewIds.location_button) {
            // The dialog needs a current activity; without one, the click only sets changed.
            if (!MainApplication.isCurrentActivityUnavailable()) {
                new PermissionDialog(MainApplication.getCurrentActivity(), new AppCallbacks(this, 2)).show();
            }
        } else if (pView.getId() == ViewIds.attachment_button) {
            Activity activity = MainApplication.getCurrentActivity();
            // The storage permission request needs the activity as an ActivityResultBack; other
            // activities get no picker.
            if (activity instanceof ActivityResultBack) {
                PermissionRequestFragment.requestStoragePermissions(activity, new AttachmentRequest(this, (ActivityResultBack) activity));
            }
        } else if (pView.getId() == ViewIds.important_button) {
            // Toggling importance also clears showed and done and calls updateSubtaskDone; turning
            // it on also requests the full-screen intent permission.
            reminder.N_IMPORTANT = !reminder.N_IMPORTANT;
            reminder.N_SHOWED = false;
            reminder.N_DONE = false;
            reminder.updateSubtaskDone();
            if (reminder.N_IMPORTANT) {
                PermissionRequestFragment.requestFullScreenIntentPermission();
            }
            scheduleRefresh();
        } else if (pView.getId() == ViewIds.subtask_button) {

            // An open subtask dialog is dismissed and dropped before a new one is built on the
            // reminder's current subtask list.
            if ((subtaskDialog != null) && subtaskDialog.isShowing()) {
                subtaskDialog.dismiss();
                subtaskDialog = null;
            }
            // Ensures the dialog receives a list object rather than null.
            if (reminder.O_SUBTASKS == null) {
                reminder.O_SUBTASKS = new ElementArray<>();
            }
            subtaskDialog = new ReminderCallback(MainApplication.getCurrentActivity(), reminder.O_SUBTASKS, reminder);
            subtaskDialog.prepare();
            // Dismissal is reported to this editor through DismissListener.
            subtaskDialog.setOnDismissListener(new DismissListener(this));
            subtaskDialog.show();
        }
    }

}
