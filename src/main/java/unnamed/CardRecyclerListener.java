package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Set on the list of a card locked by a passcode: a row that leaves the screen gives up its focus,
 * so no hidden row keeps the keyboard. (Role inferred from where it is set.)
 */
public final class CardRecyclerListener implements AbsListView.RecyclerListener {

    @Override
    public final void onMovedToScrapHeap(View view) {
        if (view.hasFocus()) {
            view.clearFocus();
        }
    }
}
