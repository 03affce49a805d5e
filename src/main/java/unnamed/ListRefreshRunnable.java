package unnamed;

import android.widget.ListView;

/**
 * After the floating new-item row was used, decides again whether it stays shown: it shows only
 * while the list's new-item end is scrolled out of view.
 */
public final class ListRefreshRunnable implements Runnable {
    public final ReminderListener listener;

    public ListRefreshRunnable(ReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CardFragment2 fragment = this.listener.owner;
        ListView listView = fragment.listView;
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScroll(listView, listView.getFirstVisiblePosition(),
                    listView.getChildCount(), listView.getCount());
        }
    }
}
