/*
 * Reacts to spinner selections on several screens through one listener type: onItemSelected casts
 * the stored target according to kind and then persists a preference, switches dialog sections,
 * marks a reminder dialog as changed, refreshes widgets, or passes the choice to the settings
 * screen. Each constructor fixes kind and target for the listener's lifetime, and only the kind 6
 * constructor supplies a values list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.SpinnerPreferenceCompat;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * The kind selects both the behaviour and the type target must have. Kinds 0 to 4 and 6 have their
 * own handling, and any other kind treats target as a SpinnerPreferenceCompat.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;
    /**
     * Null for every kind but 6, whose branch indexes it by the selected position.
     */
    public final ArrayList values;

    /**
     * Listeners built here get no values list, so kind 6 is only usable through the other
     * constructor.
     */
    public SpinnerSelectionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
        this.values = null;
    }

    /**
     * Kind 6: the reminder dialog's place-and-time spinner (posted by RunnableTask3 kind 26, whose
     * source is the dialog); values holds the option value of each position.
     */
    public SpinnerSelectionListener(final RunnableTask3 task, final ArrayList values) {
        this.kind = 6;
        this.target = task;
        this.values = values;
    }

    public void onItemSelected(final AdapterView adapterView, final View view, int selectedItemPosition, final long n) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                final SpinnerPreferenceCompat spinnerPreferenceCompat = (SpinnerPreferenceCompat)target;
                // Only a changed position is persisted and forwarded, so repeated reports of the
                // current index neither rewrite the preference nor re-notify the inner listener.
                if (spinnerPreferenceCompat.selectedIndex != selectedItemPosition) {
                    spinnerPreferenceCompat.persistInt(selectedItemPosition);
                    spinnerPreferenceCompat.selectedIndex = selectedItemPosition;
                    final AdapterView.OnItemSelectedListener mSelectionListener = spinnerPreferenceCompat.itemSelectedListener;
                    if (mSelectionListener != null) {
                        mSelectionListener.onItemSelected(adapterView, view, selectedItemPosition, n);
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                final CustomRepeatDialog customRepeatDialog = (CustomRepeatDialog)target;
                // The section choice reads the spinner's selected item id, not the position
                // argument; each known id shows exactly one of the four holders, for example
                // by_days shows bottomHolder only, and an unknown id leaves visibility unchanged.
                if ("by_weeks".equals(((SpinnerItem)customRepeatDialog.repeatSpinner.getSelectedItem()).id)) {
                    customRepeatDialog.weekHolder.setVisibility(View.VISIBLE);
                    customRepeatDialog.bottomHolder.setVisibility(View.GONE);
                    customRepeatDialog.pickerHolder.setVisibility(View.GONE);
                    customRepeatDialog.byTimeHolder.setVisibility(View.GONE);
                }
                else if ("by_days".equals(((SpinnerItem)customRepeatDialog.repeatSpinner.getSelectedItem()).id)) {
                    customRepeatDialog.weekHolder.setVisibility(View.GONE);
                    customRepeatDialog.pickerHolder.setVisibility(View.GONE);
                    customRepeatDialog.bottomHolder.setVisibility(View.VISIBLE);
                    customRepeatDialog.byTimeHolder.setVisibility(View.GONE);
                }
                else if ("by_time".equals(((SpinnerItem)customRepeatDialog.repeatSpinner.getSelectedItem()).id)) {
                    customRepeatDialog.weekHolder.setVisibility(View.GONE);
                    customRepeatDialog.pickerHolder.setVisibility(View.GONE);
                    customRepeatDialog.bottomHolder.setVisibility(View.GONE);
                    customRepeatDialog.byTimeHolder.setVisibility(View.VISIBLE);
                }
                else if ("by_month".equals(((SpinnerItem)customRepeatDialog.repeatSpinner.getSelectedItem()).id)) {
                    customRepeatDialog.weekHolder.setVisibility(View.GONE);
                    customRepeatDialog.pickerHolder.setVisibility(View.VISIBLE);
                    customRepeatDialog.bottomHolder.setVisibility(View.GONE);
                    customRepeatDialog.byTimeHolder.setVisibility(View.GONE);
                }
                // Relayout runs for every selection, known id or not, so the holders' new
                // visibility takes effect in the dialog's size.
                customRepeatDialog.pickerHolder.requestLayout();
                customRepeatDialog.bottomHolder.requestLayout();
                customRepeatDialog.dataHolder.requestLayout();
                customRepeatDialog.dataHolder.invalidate();
                break;
            }
            case 1: {
                final DelayedAction2 delayedAction = (DelayedAction2)target;
                // changed is set before flushPendingUpdate is called, the same order kind 6 uses.
                delayedAction.dialog.changed = true;
                delayedAction.dialog.flushPendingUpdate();
                break;
            }
            case 2: {
                final RepeatDialog repeatDialog = (RepeatDialog)target;
                // The keyboard is hidden for any position; positions above 2 change nothing else.
                Utils.hideSoftInput(repeatDialog.numberEdit);
                switch (selectedItemPosition) {
                    // Position 1 ends the repeat on a date, defaulting to now plus 604800000 ms,
                    // which is 7 days; a date already set is kept, and the event count is cleared.
                    case 1: {
                        if (repeatDialog.untilDate == 0L) {
                            repeatDialog.untilDate = System.currentTimeMillis() + 604800000L;
                        }
                        repeatDialog.numberEvents = 0;
                        repeatDialog.repeatText.setText((CharSequence)repeatDialog.dateFormat.format(Long.valueOf(repeatDialog.untilDate)));
                        repeatDialog.repeatText.setOnClickListener(repeatDialog.observer);
                        repeatDialog.numberEdit.setVisibility(View.GONE);
                        repeatDialog.repeatText.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Position 0 clears both the end date and the count and hides both inputs.
                    case 0: {
                        repeatDialog.untilDate = 0L;
                        repeatDialog.numberEvents = 0;
                        repeatDialog.repeatText.setVisibility(View.GONE);
                        repeatDialog.numberEdit.setVisibility(View.GONE);
                        break;
                    }
                    // Position 2 ends after a count of events, starting at 1 when none is set, and
                    // clears the end date.
                    case 2: {
                        repeatDialog.untilDate = 0L;
                        if (repeatDialog.numberEvents == 0) {
                            repeatDialog.numberEvents = 1;
                        }
                        repeatDialog.numberEdit.setText((CharSequence)(repeatDialog.numberEvents + ""));
                        repeatDialog.repeatText.setVisibility(View.GONE);
                        repeatDialog.numberEdit.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            }
            case 3: {
                // Widgets are refreshed on every selection; the UiActionRunnable of kind 25 is
                // posted 300 ms later only when the planning_fragment preference is true.
                MainApplication.updateAllWidgets();
                if (MainApplication.getAppPreferences().getBoolean("planning_fragment", false)) {
                    Utils.runOnMainThreadDelayed(new UiActionRunnable(this, 25), 300L);
                }
                break;
            }
            case 6: {
                // The dialog comes from the task's source field; values must hold an Integer for
                // every position, or the indexing or unboxing throws.
                final ReminderDialog dialog = (ReminderDialog) ((RunnableTask3) target).source;
                final int value = (Integer) values.get(selectedItemPosition);
                // The initial selection reports the stored value, which is not a change.
                if (dialog.reminder.N_PLACE_AND_TIME != value) {
                    dialog.reminder.N_PLACE_AND_TIME = value;
                    dialog.changed = true;
                    dialog.flushPendingUpdate();
                }
                break;
            }
            case 4: {
                final SettingsActivity settingsActivity = (SettingsActivity)target;
                // themeMode is read before the request, so the two SelectionRunnables carry the
                // new position with flag 0 and the previous one with flag 1; both go to
                // requestRewardedUnlock.
                final int previousSelection = settingsActivity.themeMode;
                settingsActivity.requestRewardedUnlock(new SelectionRunnable(this, selectedItemPosition, 0), new SelectionRunnable(this, previousSelection, 1));
                break;
            }
        }
    }

    public void onNothingSelected(final AdapterView adapterView) {
        switch (this.kind) {
            // No kind reacts when the selection is cleared.
            default: {}
        }
    }
}
