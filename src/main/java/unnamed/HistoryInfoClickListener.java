package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;

/**
 * Button of a place history row: after confirmation the place is deleted from the history and
 * the list redrawn.
 */
public final class HistoryInfoClickListener implements View.OnClickListener, OnButtonPressListener {
    public final GeoHistoryAdapter adapter;
    public final Tables.T_GEO_HISTORY history;

    public HistoryInfoClickListener(GeoHistoryAdapter adapter, Tables.T_GEO_HISTORY history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View view) {
        new QuestionDialog(view.getContext(), StringIds.delete, this).show();
    }

    @Override
    public void onPressButton(QuestionDialog questionDialog, int button) {
        // -1 is the confirming button, as in the other question dialogs.
        if (button == -1) {
            history.remove();
            adapter.remove(history);
            adapter.notifyDataSetChanged();
        }
    }
}
