/*
 * Shows a list of reminder offsets in milliseconds before an event: never (0), one week, one day,
 * one hour, 30, 15 and 5 minutes, plus a custom entry last. The constructor enables the entry
 * equal to the starting offset, or, when none matches, labels and enables the custom entry with
 * that offset. selectOption leaves only the chosen entry enabled and records a fixed offset in
 * selectedMillis; onCreate builds the window and wires the list and both buttons to this dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class ReminderBeforeDialog extends Dialog {
    public static final int DEFAULT_OPTION = 0;
    /**
     * Timestamp -1 marks this entry as not a fixed offset, so choosing it never changes
     * selectedMillis.
     */
    public final PendingItem customOption;
    public final TimeChangeCallback listener;
    public final ArrayList options = new ArrayList();
    /**
     * Current offset in ms; the constructor clamps a negative start to 0, which enables the never
     * entry.
     */
    public long selectedMillis;
    public final boolean shortLabels;

    /**
     * shortLabels picks the first, shorter string id; otherwise the long one.
     */
    public final String getLabel(int i, int i2) {
        return getContext().getString(this.shortLabels ? i : i2);
    }

    public final void addOption(long j, String str) {
        // Enabled only when its offset equals selectedMillis, so selectedMillis must be set before
        // options are added.
        PendingItem pendingItem = new PendingItem(j, this.selectedMillis == j, str);
        this.options.add(pendingItem);
    }

    public final void selectOption(PendingItem pendingItem) {
        ArrayList options = this.options;
        int size = options.size();
        for (int i = 0; i < size; i++) {
            PendingItem pendingItem2 = (PendingItem) options.get(i);
            // Compared by identity, so the argument must be one of the list's own entries.
            pendingItem2.enabled = pendingItem2 == pendingItem;
        }
        long j2 = pendingItem.timestamp;
        // A fixed offset updates the value and resets the custom entry's label, replacing any
        // formatted offset it showed. Choosing the custom entry leaves selectedMillis and that
        // label as they were.
        if (j2 != -1) {
            this.selectedMillis = j2;
            this.customOption.label = getContext().getString(R.string.custom);
        }
    }

    public ReminderBeforeDialog(Activity activity, long j, boolean shortLabels, TimeChangeCallback listener) {
        super(activity, R.style.SlideDialogTopDown);
        this.selectedMillis = Math.max(j, 0L);
        this.shortLabels = shortLabels;
        this.listener = listener;
        addOption(0L, getContext().getString(R.string.never));
        addOption(604800000L, getLabel(R.string.before_week, R.string.before_week_long));
        addOption(86400000L, getLabel(R.string.before_day, R.string.before_day_long));
        addOption(3600000L, getLabel(R.string.before_hour, R.string.before_hour_long));
        addOption(1800000L, getLabel(R.string.before_30_minutes, R.string.before_30_minutes_long));
        addOption(900000L, getLabel(R.string.before_15_minutes, R.string.before_15_minutes_long));
        addOption(300000L, getLabel(R.string.before_5_minutes, R.string.before_5_minutes_long));
        // Created after the fixed options and added only after the check below, so it is always
        // the final row.
        PendingItem pendingItem = new PendingItem(-1L, false, getContext().getString(R.string.custom));
        this.customOption = pendingItem;
        long selected = this.selectedMillis;
        // a value that matches none of the fixed options is shown as the custom option
        if (selected != 0L && selected != 604800000L && selected != 86400000L && selected != 3600000L
                && selected != 1800000L && selected != 900000L && selected != 300000L && selected > 0L) {
            // E.g. a start of 7200000 ms matches no entry, so the custom row shows
            // Utils.extractDayHourMin of it and is enabled while every fixed row stays disabled.
            this.customOption.label = Utils.extractDayHourMin(selected);
            this.customOption.enabled = true;
        }
        this.options.add(pendingItem);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (MainApplication.isDarkThemeActive()) {
            setContentView(R.layout.before_dialog_dark);
        } else {
            setContentView(R.layout.before_dialog);
        }
        // The window is sized after setContentView, to 320 x 440 dp converted to pixels.
        getWindow().setLayout(Utils.dpToPx(320.0f), Utils.dpToPx(440.0f));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.2f);
        ((ListView) findViewById(R.id.list_view)).setAdapter(new SelectionListAdapter(this, getContext(), this.options, 2));
        ((TextView) findViewById(R.id.positive_button)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(R.id.negative_button)).setTypeface(MainApplication.getFont());
        // Both buttons share one listener class; the int argument selects positive (0) or negative
        // (1) handling.
        findViewById(R.id.positive_button).setOnClickListener(new DialogButtonClickListener(this, 0));
        findViewById(R.id.negative_button).setOnClickListener(new DialogButtonClickListener(this, 1));
    }
}
