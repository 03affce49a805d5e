package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.minedor.alarm.toolbar.ToolbarCardActivity;

/**
 * Puts the chosen card fragment into the toolbar card sheet, slides the sheet in and, when the
 * screen was opened for a reminder, shows that reminder in the card.
 */
public final class OpenCardRunnable implements Runnable {
    public final ToolbarCardActivity activity;

    public OpenCardRunnable(ToolbarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToolbarCardActivity activity = this.activity;
        if (activity.isFinishing() || activity.cardController == null) {
            return;
        }
        // The fragments are shared through the activity cache: a card that the main screen holds
        // already has its view there, which moves to this sheet and goes back, to where it was,
        // when the sheet is gone.
        View view = activity.cardController.getView();
        if (activity.cardController.isAdded() && view != null) {
            ViewGroup home = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            float homeY = view.getTranslationY();
            if (home != null) home.removeView(view);
            activity.fragmentHolder.addView(view);
            activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && home != null && view.getParent() == activity.fragmentHolder) {
                    activity.fragmentHolder.removeView(view);
                    view.setTranslationY(homeY);
                    home.addView(view);
                }
            });
        } else {
            // Committed at once so the fragment has its views before the reminder is shown.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.fragment_holder, activity.cardController)
                    .commitNowAllowingStateLoss();
        }
        // A shared card's view keeps the stack position that the main screen gave it.
        if (activity.cardController.getView() != null) {
            activity.cardController.getView().setTranslationY(0f);
        }
        activity.scheduleAfterLayout();
        if (activity.reminder != null) {
            activity.cardController.setReminder2(activity.reminder);
        }
    }
}
