package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.tablet.TabletActivity;

/**
 * Touch listener on a card's own view: a tap on the card's title (its visible rect) while the
 * card is not locked or animating opens the title popup (showPopup, e.g. title editing).
 * The tablet screen keeps one listener and points fragment at the card it shows.
 */
public final class CardListener implements View.OnTouchListener {
    public final Activity activity;
    public BaseCardFragment fragment;

    public CardListener(MainActivity activity, BaseCardFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public CardListener(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The down event is taken so that the up event of the same tap arrives here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && fragment != null && !fragment.isAnimating()
                && fragment.getVisibleRect().contains((int) event.getRawX(), (int) event.getRawY())) {
            view.performClick();
            fragment.showPopup();
        }
        return true;
    }
}
