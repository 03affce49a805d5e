/*
 * Hides the clicked view, then slides the target view for 140 ms with an accelerating curve. The
 * animation listener receives this object, so it can reach the reminder and parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.minedor.alarm.database.Tables;

public final class ReminderClickListener4 implements View.OnClickListener {
    public final Tables.T_REMINDER reminder;
    public final CardReminderListAdapter parent;
    public final View target;

    public ReminderClickListener4(CardReminderListAdapter parent, View target, Tables.T_REMINDER reminder) {
        this.parent = parent;
        this.target = target;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        view.setVisibility(View.INVISIBLE);
        // target must be a ViewGroup, or the cast throws ClassCastException.
        Animation animation = new SlideAnimation((ViewGroup) target);
        animation.setInterpolator(new AccelerateInterpolator(0.5f));
        animation.setDuration(140L);
        animation.setAnimationListener(new ClickAnimationListener(this));
        target.startAnimation(animation);
    }
}
