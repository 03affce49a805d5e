/*
 * Shows the reminder's advance notices as a tickable list and, on Done, writes the ticks back to
 * that reminder. The constructor builds one BeforeItem per row from the reminder's current flags,
 * and the list adapter edits those same objects in place. apply reads them back by position, so
 * the row order set up in the constructor must match the fields apply writes.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.BeforeItem;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * The reminder dialog's "remind before" choice: any of the advance notices 5, 15, 30 minutes, an
 * hour, a day, a week and a custom offset can be ticked (SelectionListAdapter mode 0; ticking the
 * custom row asks for the offset, CustomTimeCallback). Done writes the ticks to the reminder;
 * cancel (ClickRouter kind 1) just closes.
 */
public final class BeforeTimeDialog extends Dialog {
    public final ReminderDialog owner;
    /** The edited reminder; the custom offset is written to it directly. */
    public final Tables.T_REMINDER card;
    /**
     * Rows 0 to 5 are read back by index in apply, so their add order is fixed; the custom row is
     * last and is also kept in customItem.
     */
    public final ArrayList<BeforeItem> items = new ArrayList<>();
    public final BeforeItem customItem;

    public BeforeTimeDialog(ReminderDialog owner) {
        super(owner.getContext(), StyleIds.SlideDialogTopDown);
        this.owner = owner;
        this.card = owner.reminder;
        Tables.T_REMINDER r = this.card;
        items.add(new BeforeItem(4186, getContext().getString(StringIds.before_5_minutes), r.N_BEFORE_5));
        items.add(new BeforeItem(4187, getContext().getString(StringIds.before_15_minutes), r.N_BEFORE_15));
        items.add(new BeforeItem(4188, getContext().getString(StringIds.before_30_minutes), r.N_BEFORE_30));
        items.add(new BeforeItem(4189, getContext().getString(StringIds.before_hour), r.N_BEFORE_HOUR));
        items.add(new BeforeItem(4190, getContext().getString(StringIds.before_day), r.N_BEFORE_DAY));
        items.add(new BeforeItem(4191, getContext().getString(StringIds.before_week), r.N_BEFORE_WEEK));
        // The custom row counts as ticked only with both the flag and a positive offset; a set
        // flag with offset 0 shows unticked under the plain "custom" label.
        boolean custom = r.N_BEFORE_CUSTOM && r.N_BEFORE_CUSTOM_TIME > 0;
        // With a stored offset the row's label is that offset as day, hour and minute text instead
        // of the generic "custom" word.
        customItem = new BeforeItem(4192, custom ? Utils.extractDayHourMin(r.N_BEFORE_CUSTOM_TIME)
                : getContext().getString(StringIds.custom), custom);
        items.add(customItem);
    }

    /** Copies the ticks to the reminder and refreshes the dialog's "before" check. */
    public final void apply() {
        Tables.T_REMINDER r = this.card;
        r.N_BEFORE_5 = items.get(0).checked;
        r.N_BEFORE_15 = items.get(1).checked;
        r.N_BEFORE_30 = items.get(2).checked;
        r.N_BEFORE_HOUR = items.get(3).checked;
        r.N_BEFORE_DAY = items.get(4).checked;
        r.N_BEFORE_WEEK = items.get(5).checked;
        // The custom flag survives only with a positive offset, so a custom row ticked without an
        // offset ever being entered stores false.
        r.N_BEFORE_CUSTOM = customItem.checked && r.N_BEFORE_CUSTOM_TIME > 0;
        // The owner is marked edited on every Done, even when no tick moved.
        owner.changed = true;
        owner.updateCheckBeforeIcon();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because Android rejects window
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(MainApplication.isDarkThemeActive() ? LayoutResources.before_dialog_dark : LayoutResources.before_dialog);
        getWindow().setLayout(Utils.dpToPx(320.0f), Utils.dpToPx(440.0f));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.2f);
        ((ListView) findViewById(ViewIds.list_view)).setAdapter(new SelectionListAdapter(this, getContext(), items, 0));
        TextView positive = (TextView) findViewById(ViewIds.positive_button);
        TextView negative = (TextView) findViewById(ViewIds.negative_button);
        positive.setTypeface(MainApplication.getFont());
        negative.setTypeface(MainApplication.getFont());
        // Only Done calls apply; closing any other way leaves the reminder's flags untouched,
        // apart from a custom offset already written to it.
        positive.setOnClickListener(view -> {
            apply();
            dismiss();
        });
        negative.setOnClickListener(new ClickRouter(this, 1));
    }
}
