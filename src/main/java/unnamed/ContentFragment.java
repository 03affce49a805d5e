package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Base of the two reminder-list cards (the scheduled card and an ordinary list). The scheduled
 * card names its highlight hook setReminder and an ordinary list names its lock hook
 * setExpandedLock; the base-class calls are routed to them here.
 */
public abstract class ContentFragment extends BaseCardFragment {

    /**
     * Highlights the given reminder in the card. Cards without a highlight leave this empty.
     */
    public void setReminder(Tables.T_REMINDER reminder) {
    }

    @Override
    public void setReminder2(Tables.T_REMINDER reminder) {
        setReminder(reminder);
    }

    /**
     * Locks (true) or unlocks the card content behind its passcode. Cards without a passcode
     * leave this empty.
     */
    public void setExpandedLock(boolean locked) {
    }

    @Override
    public void setEditable(boolean editable) {
        setExpandedLock(editable);
    }
}
