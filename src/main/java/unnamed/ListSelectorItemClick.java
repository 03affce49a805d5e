package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A tap on a row of a ListSelectorDialog picks that item and closes the dialog.
 */
public final class ListSelectorItemClick implements AdapterView.OnItemClickListener {
    public final ListSelectorDialog dialog;

    public ListSelectorItemClick(ListSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList picked = new ArrayList();
        picked.add(dialog.items.get(position));
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSelected(picked);
        }
    }
}
