package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.Utils;

/**
 * TextWatcher shared by several screens.  The {@code kind} field selects which behaviour to run:
 * <ul>
 *   <li>0 – sets {@code changed = true} on AlarmClockDialog
 *   <li>1 – updates {@code text} of a SuggestionsHelper,
 *       reschedules its {@code showRunnable}
 *   <li>2 – parses numberEvents, falling back to 1
 *   <li>3 – updates {@code filterText},
 *       rebuilds groups and expands all
 *   <li>4 – updates {@code filterText},
 *       rebuilds groups
 *   <li>5 – filters the settings list on SettingsActivity
 *       (another version's; in SwitchingTextWatcherOtherVersionCases)
 *   <li>6 – calls {@code requestLayout()} on the subtask text
 *   <li>7 – updates the info/microphone icon visibility on SwipeView
 *   <li>8 – sets {@code ringtonePicked = true} on TimerEditDialog
 *   <li>9 – updates {@code filterText},
 *       rebuilds groups and expands all
 * </ul>
 *
 * The {@code target} field holds the enclosing object whose fields/methods are accessed.
 */
public final class SwitchingTextWatcher extends TextWatcherBase {

    public final Object target;
    public final int kind;

    public SwitchingTextWatcher(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                ((AlarmClockDialog) target).changed = true;
                break;
            case 1: {
                SuggestionsHelper p = (SuggestionsHelper) target;
                String s = (editable == null) ? "" : editable.toString();
                if (!TextUtils.equals(p.text, s)) {
                    p.text = s;
                    p.upToDate = false;
                }
                Handler handler = p.handler;
                handler.removeCallbacks(p.showRunnable);
                handler.postDelayed(p.showRunnable, 180);
                break;
            }
            case 2: {
                RepeatDialog d = (RepeatDialog) target;
                d.numberEvents = Utils.parseInt(editable.toString());
                if (d.numberEvents == 0) d.numberEvents = 1;
                break;
            }
            case 6:
                ((SubtaskView) target).upperText.requestLayout();
                break;
            case 7: {
                SwipeView v = (SwipeView) target;
                if (editable.length() == 0) {
                    if (Utils.isSpeechEnabled()) {
                        v.infoButton.setVisibility(View.VISIBLE);
                        v.infoButton.setImageResource(v.palette.microphoneImageId);
                    } else {
                        v.infoButton.setVisibility(View.GONE);
                    }
                    v.upperText.requestLayout();
                } else {
                    v.infoButton.setVisibility(View.VISIBLE);
                    v.infoButton.setImageResource(v.palette.infoImageId);
                    v.upperText.requestLayout();
                }
                break;
            }
            case 8:
                ((TimerEditDialog) target).ringtonePicked = true;
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 3: {
                CardFragment fragment = (CardFragment) target;
                fragment.adapter.filterText = charSequence.toString();
                fragment.adapter.rebuildGroups();
                fragment.adapter.notifyDataSetChanged();
                for (int i = 0; i < fragment.adapter.groupKeys.size(); i++) {
                    fragment.listView.expandGroup(i);
                }
                break;
            }
            case 4: {
                SearchResultsAdapter adapter = ((SearchActivity) target).adapter;
                adapter.filterText = charSequence.toString();
                adapter.rebuildGroups();
                adapter.notifyDataSetChanged();
                break;
            }
            // Kind 5, another version's, stands in SwitchingTextWatcherOtherVersionCases.
            case 9: {
                ToolbarCategoryActivity activity = (ToolbarCategoryActivity) target;
                activity.adapter.filter = charSequence.toString();
                activity.adapter.reloadData();
                activity.adapter.notifyDataSetChanged();
                for (int i = 0; i < activity.adapter.groups.size(); i++) {
                    activity.listView.expandGroup(i);
                }
                break;
            }
        }
    }
}
