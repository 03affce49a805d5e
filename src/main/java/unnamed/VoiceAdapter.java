package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The "speak in voice" choices of a ReminderDialog, styled like the dialog's card spinner
 * (CardAdapter): plain text in the app font, themed drop-down rows.
 */
public final class VoiceAdapter extends DialogSpinnerAdapter<String> {
    public final ReminderDialog dialog;

    public VoiceAdapter(ReminderDialog dialog, Context context, List<String> choices) {
        super(context, choices);
        this.dialog = dialog;
    }

    @Override
    protected CharSequence label(String choice) {
        return choice;
    }
}
