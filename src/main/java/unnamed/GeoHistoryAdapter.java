/*
 * Shows location-history entries as rows in a list. Each row has a name and an info button. The
 * backing list is the dialog's historyItems, so rows follow that list, and a click on the info
 * button goes to a listener that holds both this adapter and that row's entry.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

public final class GeoHistoryAdapter extends ArrayAdapter {
    public final LocationPickerDialog host;

    public GeoHistoryAdapter(LocationPickerDialog dialog) {
        super(MainApplication.getCurrentActivity(), 0, dialog.historyItems);
        this.host = dialog;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GeoHistoryHolder holder;
        View view2;
        Tables.T_GEO_HISTORY geoHistory = (Tables.T_GEO_HISTORY) getItem(i);
        // A new row inflates the layout, finds its views once and stores them as the tag. A
        // recycled row reads its views back from that tag.
        if (view == null) {
            holder = new GeoHistoryHolder();
            view2 = View.inflate(MainApplication.getCurrentActivity(), LayoutResources.line_history_dialog, null);
            TextView textView = (TextView) view2.findViewById(ViewIds.title_view);
            holder.titleView = textView;
            textView.setTypeface(MainApplication.getFont());
            holder.infoButton = (ImageButton) view2.findViewById(ViewIds.info_button);
            if (MainApplication.isDarkThemeActive()) {
                // The dark-theme colour is set only when a row is inflated; recycled rows keep the
                // colour they already have.
                holder.titleView.setTextColor(-657929);
            }
            view2.setTag(holder);
        } else {
            holder = (GeoHistoryHolder) view.getTag();
            view2 = view;
        }
        holder.titleView.setText(geoHistory.N_NAME);
        // A new listener is attached on every bind, so a recycled row's button points to its
        // current entry and not a stale one.
        holder.infoButton.setOnClickListener(new HistoryInfoClickListener(this, geoHistory));
        return view2;
    }
}
