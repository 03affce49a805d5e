/*
 * Turns a tag tap into a search: the first tag in the set becomes the "tag" extra for
 * SearchActivity, launched from whichever activity MainApplication reports as current.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.utils.TextViewTag;

import java.util.Set;

/**
 * A tap on a #tag in a subtask row opens the search screen filtered by that tag.
 */
public final class TagClickListener implements TextViewTag.OnClickTagListener {
    public final SubtaskView row;

    public TagClickListener(SubtaskView row) {
        this.row = row;
    }

    @Override
    public final void OnClickTag(Set tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        Activity activity = MainApplication.getCurrentActivity();
        if (activity == null || MainApplication.isCurrentActivityUnavailable()) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        // When several tags arrive, only the one the set's iterator returns first is searched.
        intent.putExtra("tag", String.valueOf(tags.iterator().next()));
        // An existing search screen in the task is reused, with the screens above it closed,
        // instead of a new one stacking.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
