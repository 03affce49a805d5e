package unnamed;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Told when a reminder row starts and ends inline editing of its title, so the list can remember
 * which row is being edited.
 */
public interface SwipeViewListener {
    void onEditModeStarted(SwipeView swipeView);

    void onEditModeFinished();
}
