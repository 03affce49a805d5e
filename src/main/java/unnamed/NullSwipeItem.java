package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.minedor.alarm.database.Tables;

/**
 * Stands in for a card on screens that show no card (search, a planning day): it wraps the
 * screen's root view so PopupPositionRunnable can lift that view above the keyboard. It has no
 * card, no reminders and no popup, so the card hooks have nothing to act on.
 */
public class NullSwipeItem extends BaseCardFragment {
    public final ViewGroup root;

    public NullSwipeItem(ViewGroup root) {
        this.root = root;
    }

    /** The wrapped view; may be null before the screen has its content. */
    public ViewGroup getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return getRoot();
    }

    @Override
    public ViewPropertyAnimator getViewAnimator() {
        return getRoot().animate();
    }

    @Override
    public Rect getVisibleRect() {
        Rect rect = new Rect();
        if (getRoot() != null) {
            getRoot().getGlobalVisibleRect(rect);
        }
        return rect;
    }

    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        if (getRoot() != null) {
            getRoot().setOnTouchListener(listener);
        }
    }

    @Override
    public boolean isShowing() {
        return getRoot() != null && getRoot().isShown();
    }

    @Override
    public Tables.T_CARD getCard() {
        return null;
    }

    @Override
    public void setCard(Tables.T_CARD card) {
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void attachListeners() {
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setLocation(int[] location) {
    }

    @Override
    public void updateLayout() {
    }

    @Override
    public void showPopup() {
    }

    @Override
    public void dismissPopup() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void hideContent() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
    }

    @Override
    public void animateIn() {
    }

    @Override
    public void animateOut() {
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public void setReminder2(Tables.T_REMINDER reminder) {
    }
}
