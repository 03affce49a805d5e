package unnamed;

import android.view.View;
import android.widget.ListView;

/**
 * Second half of RunnableTask3 kind 24: fades the list rows that kind faded out back in, over the
 * same 50 ms.
 */
public final class ListFadeInTask implements Runnable {
    public final RunnableTask3 owner;
    public final int first;
    public final int last;
    public final ListView listView;

    public ListFadeInTask(RunnableTask3 owner, int first, int last, ListView listView) {
        this.owner = owner;
        this.first = first;
        this.last = last;
        this.listView = listView;
    }

    @Override
    public final void run() {
        // Same child indexes as the fade-out used.
        for (int i = first; i <= last; i++) {
            View child = listView.getChildAt(i - first);
            if (child != null) {
                child.animate().alpha(1.0f).setDuration(50L).start();
            }
        }
    }
}
