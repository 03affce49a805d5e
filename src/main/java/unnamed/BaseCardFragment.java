/*
 * Abstract contract for a card screen hosted as a fragment: subclasses supply the view binding,
 * data loading, popup, content, swipe and animation hooks, while the base class adds a few
 * defaults and a set of final alias methods that forward to those hooks. Because the aliases are
 * final, a subclass changes what an alias does only by overriding the hook it calls.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.Fragment;

import com.minedor.alarm.database.Tables;

public abstract class BaseCardFragment extends Fragment {

    public abstract void attachListeners();

    public abstract void bindViews();
    public abstract void loadData();

    public abstract void setLocation(int[] location);

    public abstract boolean isAnimating();

    public abstract void setCard(Tables.T_CARD card);

    public abstract Tables.T_CARD getCard();

    /**
     * Defaults to false, so a card is not dismissible unless its subclass overrides this.
     */
    public boolean isDismissible() {
        return false;
    }

    public abstract boolean isShowing();

    /**
     * Re-reads the settings that shape the card's layout (fonts, sort button, new-item row).
     */
    public abstract void updateLayout();

    public abstract void showPopup();
    public abstract void dismissPopup();

    public abstract void showContent();
    public abstract void hideContent();

    public abstract void refresh();

    public abstract void setSwipeEnabled(boolean swipeEnabled);

    public abstract void animateIn();
    public abstract void animateOut();

    public abstract void setEditable(boolean editable);

    public abstract void setExpanded(boolean expanded);

    /**
     * Returns null by default, so getPopup yields null for cards that do not override it.
     */
    public ActionSheetFragment getHeaderDelegate()
    {
        return null;
    }

    public abstract void setReminder2(Tables.T_REMINDER reminder);

    public abstract void setTouchListener(View.OnTouchListener listener);

    /**
     * Only forwards to setTouchListener, so implementing that hook is enough.
     */
    public void attach(View.OnTouchListener listener) {
        setTouchListener(listener);
    }

    /**
     * The default exit step only closes the popup.
     */
    public void prepareForExit() {
        dismissPopup();
    }

    public abstract Rect getVisibleRect();

    public abstract ViewPropertyAnimator getViewAnimator();

    // The names under which MainActivity (and ActionTask: setPopupVisible) call the hooks above.
    public final ViewPropertyAnimator animateCard() { return getViewAnimator(); }
    public final ViewPropertyAnimator getCardView() { return getViewAnimator(); }
    /**
     * Alias names do not match their targets: onOpened attaches listeners, stopEditing runs
     * animateIn, isEditing reports isShowing and resetScroll rebinds views, so check the forwarded
     * hook before changing either side.
     */
    public final void onOpened() { attachListeners(); }
    public final void onSettingsChanged() { updateLayout(); }
    public final void resetState() { hideContent(); }
    public final void highlightReminder(Tables.T_REMINDER reminder) { setReminder2(reminder); }
    public final void onDayChanged() { showContent(); }
    public final void pauseCard() { animateOut(); }
    public final void stopEditing() { animateIn(); }
    public final boolean isEditing() { return isShowing(); }
    public final void onCloseStart() { loadData(); }
    public final void resetScroll() { bindViews(); }
    public final void clearSelection() { dismissPopup(); }
    public final void onCloseEnd() { refresh(); }
    public final ActionSheetFragment getPopup() { return getHeaderDelegate(); }
    public final void setPopupVisible(boolean visible) { setExpanded(visible); }
}
