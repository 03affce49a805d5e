/*
 * Loads the stored postpone times into one list when the dialog is constructed, and every later
 * change goes through that list. onCreate has to run before showTimes, because it finds the holder
 * the rows are added to. Each click edits the list first. save then rewrites the whole table from
 * the list, and showTimes rebuilds the rows, so the list, the table and the screen stay in step.
 * The done button only closes the dialog, since each change has already been stored.
 */
package com.minedor.alarm.transfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

import unnamed.LayoutResources;
import unnamed.StringIds;
import unnamed.StyleIds;
import unnamed.ViewIds;

/**
 * Editor of the postpone times (T_TRANSFER_TIME) that a notification's postpone actions and the
 * reminder dialogs offer. The times are listed; touching one removes it, and a number with a unit
 * adds one. Each change is stored at once. With none stored, the four defaults are shown.
 */
public class TransferDialog extends Dialog implements View.OnClickListener {

    /** Unit of each spinner position, TRANSFER_MIN to TRANSFER_YEAR, and its id suffix. */
    public static final String[] UNIT_IDS = {"MIN", "HOUR", "DAY", "WEEK", "MONTH", "YEAR"};
    public static final int[] UNIT_NAMES = {StringIds.minute_up, StringIds.hour_up, StringIds.day_up,
            StringIds.week_up, StringIds.month_up, StringIds.year_up};
    /**
     * Only the first three units have a length in milliseconds. Each unit's index must match its
     * position in UNIT_IDS and UNIT_NAMES.
     */
    public static final long[] UNIT_MILLIS = {60000L, 3600000L, 86400000L};

    /**
     * Filled once, when the dialog is constructed, and not reloaded afterwards.
     */
    public final ElementArray<Tables.T_TRANSFER_TIME> times = Tables.T_TRANSFER_TIME.getAllTransferTime();
    public ViewGroup timesHolder;
    public EditText numberEdit;
    public Spinner unitSpinner;

    public TransferDialog(Context context) {
        super(context, StyleIds.PopupDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(MainApplication.isDarkThemeActive() ? LayoutResources.transfer_select_dialog_dark : LayoutResources.transfer_select_dialog);

        timesHolder = findViewById(ViewIds.transfer_holder);
        numberEdit = findViewById(ViewIds.number_edit);
        unitSpinner = findViewById(ViewIds.spinner);

        ArrayList<SpinnerItem> units = new ArrayList<>();
        // Spinner position i names unit i, so getSelectedItemPosition can index UNIT_IDS and
        // UNIT_MILLIS directly.
        for (int name : UNIT_NAMES) units.add(new SpinnerItem(getContext().getString(name)));
        unitSpinner.setAdapter(new SpinnerAdapter(getContext(), units));

        findViewById(ViewIds.add_button).setOnClickListener(this);
        findViewById(ViewIds.done_text).setOnClickListener(this);
        showTimes();
    }

    public final void showTimes() {
        timesHolder.removeAllViews();
        int layoutId = MainApplication.isDarkThemeActive() ? LayoutResources.transfer_item_view_dark : LayoutResources.transfer_item_view;
        for (Tables.T_TRANSFER_TIME time : times) {
            TextView item = (TextView) View.inflate(getContext(), layoutId, null);
            item.setText(Utils.getTransferTitle(time));
            item.setTypeface(MainApplication.getFont());
            item.setMinHeight(Utils.dpToPx(40));
            // The tag lets onClick tell a row apart from the add and done buttons, and it names
            // the entry to remove.
            item.setTag(time);
            item.setOnClickListener(this);
            timesHolder.addView(item);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Tables.T_TRANSFER_TIME) {
            times.remove(view.getTag());
        } else if (view.getId() == ViewIds.add_button) {
            String text = numberEdit.getText().toString().trim();
            // Only 1 to 4 digits are accepted. Empty text, a sign, or 5 or more digits give 0, and
            // the click is ignored. The limit also keeps the multiplication below far from
            // overflow.
            long amount = TextUtils.isDigitsOnly(text) && text.length() > 0 && text.length() < 5 ? Long.parseLong(text) : 0;
            if (amount <= 0) return;
            int unit = unitSpinner.getSelectedItemPosition();
            Tables.T_TRANSFER_TIME time = new Tables.T_TRANSFER_TIME();
            // For example, "15" with minutes gives N_ID "15MIN", N_TYPE TRANSFER_MIN and N_TIME
            // 900000. "2" with weeks gives "2WEEK" and N_TIME 2.
            time.N_ID = amount + UNIT_IDS[unit];
            time.N_TYPE = unit + Tables.T_TRANSFER_TIME.TRANSFER_MIN;
            // Minutes, hours and days are stored in milliseconds, weeks, months and years as counts.
            time.N_TIME = unit < UNIT_MILLIS.length ? amount * UNIT_MILLIS[unit] : amount;
            // An id that is already stored ends the click with nothing saved, and the typed number
            // stays in the field.
            for (Tables.T_TRANSFER_TIME stored : times) {
                if (stored.N_ID.equals(time.N_ID)) return;
            }
            times.add(time);
            numberEdit.setText("");
        } else {
            dismiss();
            return;
        }
        save();
        showTimes();
    }

    /** Stores the list in its shown order. */
    public final void save() {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        // Emptying the table and refilling it drops removed entries and makes each N_ORDER equal
        // to the entry's list position.
        helper.clearTable(Tables.T_TRANSFER_TIME.class);
        for (int i = 0; i < times.size(); i++) {
            times.get(i).N_ORDER = i;
            helper.insertValue(times.get(i));
        }
    }
}
