package unnamed;

import android.widget.CompoundButton;

/**
 * The "progress bar" toggle on a card's settings side: stores the choice on the card and updates
 * the header, which shows or hides the bar.
 */
public final class ProgressToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CardFragment2 fragment;

    public ProgressToggleListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CardFragment2 fragment = this.fragment;
        if (fragment.card.N_PROGRESS_BAR != checked) {
            fragment.card.N_PROGRESS_BAR = checked;
            fragment.card.save();
        }
        fragment.reminderAdapter.updateHeader();
    }
}
