/*
 * Shows a small dialog that slides down from the top for editing a reminder's note. onCreate
 * builds the themed layout, fills the field with the current note and wires the two buttons. The
 * positive button writes the trimmed text into reminder.N_NOTE, closes the dialog and then calls
 * saveListener with the button view, so storing the reminder is left to that listener. The
 * negative button closes without touching the reminder.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * The note of a reminder row, edited in a small dialog (the row's note button): done stores the
 * typed note in the reminder and hands over to the save listener; cancel only closes.
 */
public final class FastCreateDialog extends Dialog {
    public final Tables.T_REMINDER reminder;
    public final View.OnClickListener saveListener;
    public EditText noteEdit;

    public FastCreateDialog(Context context, Tables.T_REMINDER reminder, View.OnClickListener saveListener) {
        super(context, StyleIds.SlideDialogTopDown);
        this.reminder = reminder;
        this.saveListener = saveListener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The title feature has to be set before setContentView, which comes later in this method,
        // or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window pans instead of resizing when the keyboard opens, and the keyboard is asked
        // to appear as soon as the dialog shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(MainApplication.isDarkThemeActive() ? LayoutResources.note_dialog_dark : LayoutResources.note_dialog);
        noteEdit = (EditText) findViewById(ViewIds.note_edit);
        noteEdit.setTypeface(MainApplication.getFont());
        if (reminder.N_NOTE != null) {
            noteEdit.setText(reminder.N_NOTE);
            // Puts the cursor after the existing note; a null note leaves the field empty with the
            // cursor at the start.
            noteEdit.setSelection(noteEdit.getText().length());
        }
        TextView positive = (TextView) findViewById(ViewIds.positive_button);
        TextView negative = (TextView) findViewById(ViewIds.negative_button);
        positive.setTypeface(MainApplication.getFont());
        negative.setTypeface(MainApplication.getFont());
        positive.setOnClickListener(view -> {
            // The text is trimmed, so a note of only spaces is stored as an empty string, not
            // null.
            reminder.N_NOTE = noteEdit.getText().toString().trim();
            dismiss();
            saveListener.onClick(view);
        });
        negative.setOnClickListener(view -> dismiss());
    }
}
