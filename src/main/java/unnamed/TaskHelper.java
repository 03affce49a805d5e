package unnamed;

import android.view.ViewGroup;

import com.minedor.alarm.toolbar.ToolbarCategoryActivity;

/**
 * The toolbar category screen as its card stand-in: it wraps the screen's list sheet, so the
 * sheet is lifted above the keyboard while a row is edited, and a refresh recounts the list.
 * Made before the screen has its views, so the sheet is looked up on use.
 */
public final class TaskHelper extends NullSwipeItem {
    public final ToolbarCategoryActivity activity;

    public TaskHelper(ToolbarCategoryActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    public ViewGroup getRoot() {
        return activity.scheduledHolder;
    }

    @Override
    public void refresh() {
        activity.updateCounts();
    }
}
