package unnamed;

import android.widget.CompoundButton;

/**
 * The card settings toggle "new reminders are important": stores the choice on the card.
 */
public final class DefaultImportantListener implements CompoundButton.OnCheckedChangeListener {
    public final CardFragment2 fragment;

    public DefaultImportantListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (fragment.card == null || fragment.card.N_DEFAULT_IMPORTANT == checked) {
            return;
        }
        fragment.card.N_DEFAULT_IMPORTANT = checked;
        fragment.card.save();
    }
}
