package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.minedor.alarm.MainActivity;

import java.util.ArrayList;

/**
 * Touches on the glass over the card stack: a tap (no drag beyond the touch slop) opens the card
 * whose visible strip was touched.
 */
public final class CardTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int touchSlop;
    public float downX;
    public float downY;
    /**
     * True from a down event until the gesture ends, moves too far or is reset.
     */
    public boolean tracking;

    public CardTouchListener(MainActivity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Forgets the gesture in progress; called whenever the stack is rebuilt or laid out again.
     */
    public final void reset() {
        tracking = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tracking = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    tracking = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    BaseCardFragment fragment = findCardAt(event.getY());
                    if (fragment != null) {
                        view.performClick();
                        activity.currentCard = fragment;
                        activity.closeCard(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return true;
        }
    }

    /**
     * Later cards lie on top of earlier ones, so the touched card is the last one whose top is
     * above y (both in the glass layout's coordinates).
     */
    public final BaseCardFragment findCardAt(float y) {
        ArrayList<BaseCardFragment> fragments = activity.cardFragments;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View cardView = fragments.get(i).getView();
            if (cardView != null && y >= cardView.getY()) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
