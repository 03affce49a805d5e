/*
 * On dialog dismissal, collapses the swipe view's card and, when the popup reports changes, writes
 * its subtasks back to the reminder. It then saves every kept and removed subtask, recolours the
 * view and asks the owner to refresh the affected card lists. All of this is skipped when
 * MainApplication reports the current activity as unavailable.
 */
package unnamed;

import android.content.DialogInterface;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.tablet.TabletActivity;

import java.lang.ref.Reference;
import java.util.Collections;

public final class ReminderSaveListener2 implements DialogInterface.OnDismissListener {

    public final SwipeEditClickListener owner;

    public ReminderSaveListener2(SwipeEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final FloatingBarPopup owner = this.owner.owner;
        // The whole update is skipped when there is no usable current activity.
        if (!MainApplication.isCurrentActivityUnavailable()) {
            Reference swipeViewRef = owner.swipeViewRef;
            // Collapsing needs a live reference, a referenced view and a card fragment, so each is
            // checked in turn.
            if (swipeViewRef != null && swipeViewRef.get() != null && ((SwipeView) owner.swipeViewRef.get()).getCardFragment() != null) {
                ((SwipeView) owner.swipeViewRef.get()).getCardFragment().setExpanded(false);
            }

            // Without a change flag no subtask is saved and no card is refreshed.
            if (owner.popupHelper.changed) {
                Tables.T_REMINDER reminder = ((SwipeView) owner.swipeViewRef.get()).getReminder();
                reminder.O_SUBTASKS = owner.popupHelper.subtasks;
                // The popup's list becomes the reminder's list, and null entries are stripped in
                // place before saving so the cast and save loop never meet null.
                reminder.O_SUBTASKS.removeAll(Collections.singleton(null));
                // Each subtask is saved first; insert runs only when save returns false.
                for (Object item : reminder.O_SUBTASKS) {
                    Tables.A_OBJECT subtask = (Tables.T_SUBTASK) item;
                    if (!subtask.save()) {
                        subtask.insert();
                    }
                }

                // Removed subtasks go through the same save-or-insert step.
                for (Object item : owner.popupHelper.removedSubtasks) {
                    Tables.A_OBJECT subtask = (Tables.T_SUBTASK) item;
                    if (!subtask.save()) {
                        subtask.insert();
                    }
                }

                // The view is recoloured only if the reference still points to a view.
                if (owner.swipeViewRef != null && owner.swipeViewRef.get() != null) {
                    ((SwipeView) owner.swipeViewRef.get()).setViewAndColor(true);
                }

                // The current card comes from MainActivity or TabletActivity; any other activity
                // leaves it null and no refresh is sent.
                BaseCardFragment cardFragment = null;
                if (MainApplication.getCurrentActivity() instanceof MainActivity) {
                    cardFragment = ((MainActivity) MainApplication.getCurrentActivity()).currentCard;
                } else if (MainApplication.getCurrentActivity() instanceof TabletActivity) {
                    cardFragment = ((TabletActivity) MainApplication.getCurrentActivity()).cardFragment;
                }

                if (cardFragment != null && cardFragment.getCard() != null) {
                    String cardId = cardFragment.getCard().N_ID;
                    // When another card is shown, the "sheduled" and "planning" lists are
                    // refreshed, each only if its preference is on. When one of those two is
                    // shown, the reminder's own card is refreshed instead.
                    if (!"sheduled".equals(cardId) && !"planning".equals(cardId)) {
                        // A reminder with N_TIME of 0 or less triggers no refresh from a
                        // non-schedule card.
                        if (reminder.N_TIME > 0L) {
                            if (MainApplication.getAppPreferences().getBoolean("scheduled_fragment", true)) {
                                owner.notifyCardUpdate("sheduled");
                            }

                            if (MainApplication.getAppPreferences().getBoolean("planning_fragment", false)) {
                                owner.notifyCardUpdate("planning");
                            }
                        }
                    } else {
                        owner.notifyCardUpdate(reminder.N_CARD_ID);
                    }

                }
            }
        }
    }
}
