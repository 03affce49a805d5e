package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.SpinnerItem;

import java.util.ArrayList;

/**
 * The sort spinner on a card's settings side. The third item is not a sort type but the "reverse"
 * switch: picking it flips N_SORT_REVERSE (shown as a red arrow after the title and a check on the
 * item) and the spinner goes back to the current type. Any other item becomes the card's sort
 * type. Either way the card is stored and its list rebuilt.
 */
public final class SortSelectListener implements AdapterView.OnItemSelectedListener {
    private static final int REVERSE_ITEM = 2;

    public final CardFragment2 fragment;
    public final ArrayList<SpinnerItem> items;

    public SortSelectListener(CardFragment2 fragment, ArrayList<SpinnerItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CardFragment2 fragment = this.fragment;
        if (position == REVERSE_ITEM) {
            fragment.card.N_SORT_REVERSE = !fragment.card.N_SORT_REVERSE;
            this.items.get(REVERSE_ITEM).checked = fragment.card.N_SORT_REVERSE;
            String title = MainApplication.getResourceString(StringIds.sort_type);
            if (fragment.card.N_SORT_REVERSE) {
                SpannableString text = new SpannableString(title + " \u21ca");
                text.setSpan(new ForegroundColorSpan(0xffdc2626), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.sortTitle.setText(text);
            } else {
                fragment.sortTitle.setText(title);
            }
            fragment.sortAdapter.notifyDataSetChanged();
            fragment.sortSpinner.setSelection(fragment.card.N_SORT_TYPE);
        } else if (position != fragment.card.N_SORT_TYPE) {
            fragment.card.N_SORT_TYPE = position;
        } else {
            return;
        }
        fragment.card.save();
        fragment.reminderAdapter.rebuildList(false, true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
