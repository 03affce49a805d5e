/*
 * List adapter for the repeat choices of a RepeatDialog. The dialog owns the SpinnerItem list, the
 * selected index and the reminder; this adapter changes them, shows or hides the dialog's repeat
 * holder, then calls notifyDataSetChanged so rows redraw. After selectRepeat or resetRepeat acts,
 * exactly one item is checked.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.SpinnerItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class RepeatAdapter extends ArrayAdapter {
    public static final int DEFAULT_POSITION = 0;
    public final RepeatDialog host;

    public RepeatAdapter(RepeatDialog repeatDialog, Context context, ArrayList arrayList) {
        // Resource ids are 0 because getView inflates its own row layout.
        super(context, 0, 0, arrayList);
        this.host = repeatDialog;
    }

    /**
     * Acts only when the reminder has no custom rule (null or empty); it then selects item 0 and
     * sets the rule to R_NEVER, so repeatItems must not be empty.
     */
    public final void resetRepeat() {
        RepeatDialog repeatDialog = this.host;
        ArrayList arrayList = repeatDialog.repeatItems;
        Tables.T_REMINDER t_reminder = repeatDialog.reminder;
        if (TextUtils.isEmpty(t_reminder.N_CUSTOM_RRULE)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((SpinnerItem) it.next()).checked = false;
            }
            ((SpinnerItem) arrayList.get(0)).checked = true;
            repeatDialog.selectedRepeatIndex = 0;
            t_reminder.N_RRULE = MainApplication.R_NEVER;
            repeatDialog.hideRepeatHolder(false);
            notifyDataSetChanged();
        }
    }

    public final void selectRepeat(int i) {
        ArrayList arrayList = this.host.repeatItems;
        // Out-of-range indexes are ignored and the selection stays as it was; for i = 2, item 2
        // becomes the only checked one and selectedRepeatIndex becomes 2.
        if (i < 0 || i >= arrayList.size()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((SpinnerItem) it.next()).checked = false;
        }
        RepeatDialog repeatDialog = this.host;
        repeatDialog.selectedRepeatIndex = i;
        ((SpinnerItem) arrayList.get(i)).checked = true;
        if (MainApplication.R_NEVER.equals(((SpinnerItem) arrayList.get(i)).id)) {
            repeatDialog.hideRepeatHolder(true);
        } else {
            repeatDialog.showRepeatHolder();
        }
        notifyDataSetChanged();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CheckRowHolder repeatViewHolder;
        SpinnerItem spinnerItem = (SpinnerItem) getItem(i);
        // Rows are recycled: a new view caches its child views in a CheckRowHolder tag, and a
        // reused view reads them back, so the font and the dark-theme colour are set only at
        // inflate time.
        if (view == null) {
            view = View.inflate(getContext(), LayoutResources.line_custom_repeat, null);
            repeatViewHolder = new CheckRowHolder();
            repeatViewHolder.checkView = (ImageView) view.findViewById(ViewIds.check_view);
            repeatViewHolder.titleView = (TextView) view.findViewById(ViewIds.title_view);
            repeatViewHolder.titleView.setTypeface(MainApplication.getFont());
            if (MainApplication.isDarkThemeActive()) {
                repeatViewHolder.titleView.setTextColor(-657929);
            }
            view.setTag(repeatViewHolder);
        } else {
            repeatViewHolder = (CheckRowHolder) view.getTag();
        }
        repeatViewHolder.titleView.setText(spinnerItem.name);
        boolean z = spinnerItem.checked;
        ImageView imageView = repeatViewHolder.checkView;
        if (z) {
            imageView.setImageResource(DrawableResources.ic_check);
        } else {
            // Clears the image so a recycled row does not keep a previous item's check.
            imageView.setImageBitmap(null);
        }
        // Replaced on every bind so a recycled row dispatches the item it now shows.
        view.setOnClickListener(new ClickDispatcher2(6, this, spinnerItem));
        return view;
    }
}
