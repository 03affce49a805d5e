/*
 * A dialog that shows a titled list of items for the user to pick from, using the dark or light
 * layout to match the active theme. The title string resource is resolved in the constructor. The
 * list, its adapter and the click handling are set up in onCreate, so listView and adapter stay
 * null until the dialog is created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;

public final class ListSelectorDialog extends Dialog {
    public final String title;
    public final ArrayList items;
    /**
     * Stored for the caller; this class never calls it directly.
     */
    public final ListSelectorListener listener;
    public ListView listView;
    public SelectableListAdapter adapter;

    public ListSelectorDialog(Context context, int title, ArrayList items, ListSelectorListener listener) {
        super(context, StyleIds.PopupDialog);
        this.title = context.getString(title);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setSoftInputMode(34);

        if (MainApplication.isDarkThemeActive()) {
            this.setContentView(LayoutResources.list_selector_dialog_dark);
        } else {
            this.setContentView(LayoutResources.list_selector_dialog);
        }

        TextView title = (TextView) this.findViewById(ViewIds.title);
        title.setText(this.title);
        title.setTypeface(MainApplication.getFontRegular());

        final TextView txtDone = (TextView) this.findViewById(ViewIds.done_text);
        final TextView txtCancel = (TextView) this.findViewById(ViewIds.cancel_text);
        txtDone.setTypeface(MainApplication.getFont());
        txtCancel.setTypeface(MainApplication.getFont());

        // Done and Cancel are hidden but still get a shared ClickRouter, so showing either later
        // needs no extra wiring.
        txtDone.setVisibility(View.GONE);
        txtCancel.setVisibility(View.GONE);
        ClickRouter v = new ClickRouter(this, 14);
        txtDone.setOnClickListener(v);
        txtCancel.setOnClickListener(v);

        this.listView = (ListView) this.findViewById(ViewIds.list_view);
        this.adapter = new SelectableListAdapter(this.getContext(), 0, this.items, 1);
        this.listView.setAdapter(this.adapter);
        // Row taps go to ListSelectorItemClick, which receives the whole dialog.
        this.listView.setOnItemClickListener(new ListSelectorItemClick(this));
    }
}
