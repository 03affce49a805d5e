/*
 * Runs one deferred UI step on a CardFragment2, chosen by an action code fixed at construction.
 * The steps are: hide the list, hide the passcode holder, recompute the scroll listener's shown
 * state, restore rootLayout's scale, or focus the title field and show the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.minedor.alarm.MainApplication;

public final class DelayedViewAction implements Runnable {
    public final int action;
    public final CardFragment2 holder;

    public DelayedViewAction(CardFragment2 holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        CardFragment2 holder = this.holder;
        switch (this.action) {
            case 0:
                holder.listView.setVisibility(View.INVISIBLE);
                return;
            case 1:
                holder.passcodeHolder.setVisibility(View.GONE);
                return;
            case 2:
                // With new items at the top, the listener is shown once the list has scrolled past
                // position 0. With new items at the bottom, it is shown until the last adapter
                // item is visible. For example, 10 items with last visible position 7 means shown.
                if (holder.topNewItem) {
                    boolean show = holder.listView.getFirstVisiblePosition() > 0;
                    // setShown and the shown field are both set, so the listener's stored flag
                    // stays equal to what was applied.
                    holder.scrollListener.setShown(show);
                    holder.scrollListener.shown = show;
                } else {
                    boolean show = holder.listView.getLastVisiblePosition() != holder.reminderAdapter.items.size() - 1;
                    holder.scrollListener.setShown(show);
                    holder.scrollListener.shown = show;
                }
                return;
            // Codes 3 and 4 do the same thing: animate rootLayout back to full scale over 300 ms.
            case 3:
                holder.rootLayout.animate().scaleY(1).scaleX(1).setDuration(300).start();
                return;
            case 4:
                holder.rootLayout.animate().scaleY(1).scaleX(1).setDuration(300).start();
                return;
            // Any code other than 0 to 4 lands here. This needs a current activity to reach the
            // input method service.
            default:
                holder.titleEdit.requestFocus();
                ((InputMethodManager) MainApplication.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(holder.titleEdit, 0);
        }
    }
}
