package unnamed;

import com.minedor.alarm.swipeview.EditTextBackEvent;

/**
 * Two small jobs of an ordinary card: Back on its title edit commits the edited title
 * (CardFragment2.animateOut saves it and closes the keyboard), and the end of a calendar sync
 * started by pull-to-refresh reloads the card's reminders when the sync succeeded.
 */
public final class ImeBackListener2 implements ImeBackListener, BooleanCallback {
    public final CardFragment2 fragment;

    public ImeBackListener2(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImeBack(EditTextBackEvent view, String text) {
        fragment.animateOut();
    }

    @Override
    public final void onResult(Boolean synced) {
        if (Boolean.TRUE.equals(synced) && fragment.reminderAdapter != null) {
            fragment.reminderAdapter.loadReminders();
        }
    }
}
