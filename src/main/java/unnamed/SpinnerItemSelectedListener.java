package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.minedor.alarm.preference.SelectCardPreferenceCompat;
import com.minedor.alarm.utils.SpinnerItem;

/**
 * List chooser row: stores the id of the chosen list ("not chosen" stores null), and only when it
 * differs from the id stored last (at first, the id stored when the row was bound).
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SelectCardPreferenceCompat preference;
    public final String selectedId;
    private String storedId;

    public SpinnerItemSelectedListener(SelectCardPreferenceCompat preference, String selectedId) {
        this.preference = preference;
        this.selectedId = selectedId;
        this.storedId = selectedId;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SpinnerItem item = preference.items.get(position);
        if (!TextUtils.equals(item.id, storedId)) {
            preference.persistString(item.id);
            storedId = item.id;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
