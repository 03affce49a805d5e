/*
 * Lets the user edit how a reminder repeats, through a list of repeat rules, a spinner choosing
 * whether repetition runs forever, until a date or for a number of events, and an autorepeat
 * toggle. onCreate inflates the themed layout and loads the reminder's values into the fields and
 * widgets, and the listeners then change untilDate, numberEvents and selectedRepeatIndex. Done,
 * back and requestDismiss go through saveSettings, which writes those fields into the reminder and
 * dismisses, while post closes without writing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class RepeatDialog extends AdDialog {
	
	/**
	 * Edited in place: saveSettings writes its N_ fields directly, so the caller's object sees the
	 * changes.
	 */
	public final Tables.T_REMINDER reminder;
	public final ArrayList<SpinnerItem> endItems;
	public final ArrayList<SpinnerItem> repeatItems;
	public final SimpleDateFormat dateFormat;
	
	public final static int DEFAULT_COUNT = 0;

	/**
	 * End date of the repetition; onCreate treats it as set only when above 0, and numberEvents
	 * follows the same rule.
	 */
	public long untilDate;
	public int numberEvents;
	/**
	 * Index into repeatItems of the chosen rule; it starts at 0, the never item, so saving without
	 * a match or a change stores R_NEVER.
	 */
	public int selectedRepeatIndex;

	public ListView listView;
	public ToggleButton autorepeatToggle;
	public TextView repeatText;
	public EditTextBackEvent numberEdit;
	public LinearLayout repeatHolder;
	public final DatePickerClickListener observer;
	public RepeatListener listener;
	public UntilDatePicker untilDatePicker;
	public RepeatRuleDialog ruleDialog;
	// Told when the dialog closes by cancel (onOpen, UiActionRunnable 17) or by done or back (onClose, 18).
	public LifecycleCallback lifecycle;

	public RepeatDialog(Context context, Tables.T_REMINDER reminder) {
		super(context);
		this.reminder = reminder;
		
		endItems = new ArrayList<SpinnerItem>();
		// Order matters: onCreate selects position 1 for an until date and 2 for an event count,
		// so these three must stay in this order.
		endItems.add(new SpinnerItem("forever", context.getString(StringIds.forever)));
		endItems.add(new SpinnerItem("until_date", context.getString(StringIds.until_a_date)));
		endItems.add(new SpinnerItem("number_events", context.getString(StringIds.for_number_of_events)));

		repeatItems = new ArrayList<SpinnerItem>();
		repeatItems.add(new SpinnerItem(MainApplication.R_NEVER, context.getString(StringIds.never)));
		repeatItems.add(new SpinnerItem(MainApplication.R_EVERY_DAY, context.getString(StringIds.every_day)));
		repeatItems.add(new SpinnerItem(MainApplication.R_EVERY_WORK_DAY, context.getString(StringIds.every_work_day)));
		repeatItems.add(new SpinnerItem(MainApplication.R_EVERY_WEEK, context.getString(StringIds.every_week)));
		repeatItems.add(new SpinnerItem(MainApplication.R_ONCE_TWO_WEEKS, context.getString(StringIds.once_two_weeks)));
		repeatItems.add(new SpinnerItem(MainApplication.R_EVERY_MONTH, context.getString(StringIds.every_month)));
		repeatItems.add(new SpinnerItem(MainApplication.R_EVERY_QUARTER, context.getString(StringIds.every_quarter)));
		repeatItems.add(new SpinnerItem(MainApplication.R_EVERY_YEAR, context.getString(StringIds.every_year)));
		repeatItems.add(new SpinnerItem("by_every", Utils.capitalize(context.getString(StringIds.every)) + "..."));
		repeatItems.add(new SpinnerItem(MainApplication.R_CUSTOM, context.getString(StringIds.custom)));
		dateFormat = Utils.getBestDateFormat("dd.MM.yyyy");
		observer = new DatePickerClickListener(this);
	}

	@Override
	public final void requestDismiss() {
		saveSettings();
	}
	
	/**
	 * Does nothing when the holder is already hidden; clearAnimation stops any running expand
	 * first, so it does not override the 180 ms collapse or the instant GONE.
	 */
	public final void hideRepeatHolder(boolean animated) {
		boolean visible = repeatHolder.getVisibility() == View.VISIBLE;
		if (!visible) return;
		repeatHolder.clearAnimation();
		if (animated) Utils.collapseNew(repeatHolder, 180, null);
		else repeatHolder.setVisibility(View.GONE);
	}
	
	public final void saveSettings() {		
		reminder.N_UNTIL = untilDate;
		reminder.N_NUMBER_EVENTS = numberEvents;
		// Maps the index back to the rule id, e.g. index 3 stores R_EVERY_WEEK.
		reminder.N_RRULE = repeatItems.get(selectedRepeatIndex).id;
		// Autorepeat is kept only if the reminder also has a rule time, so a checked toggle alone
		// is not enough.
		reminder.N_AUTOREPEAT = autorepeatToggle.isChecked() && Utils.hasRuleTime(reminder);
		
		// The fields are written before dismissing, so action 18, which runs after the close,
		// finds the reminder already updated.
		dismissThen(new UiActionRunnable(this, 18));
	}

	/**
	 * The cancel button's close (ClickDispatcher 0): the dialog goes without saving, then action runs.
	 */
	public final void post(Runnable action) {
		dismissThen(action);
	}

	@Override
	public final void onBackPressed() {
		// Back counts as done, not cancel: settings are saved instead of discarded.
		saveSettings();
		return;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		if (MainApplication.isDarkThemeActive()) setContentView(LayoutResources.repeat_dialog_dark);
		else setContentView(LayoutResources.repeat_dialog);

		super.onCreate(savedInstanceState);

		autorepeatToggle = (ToggleButton) findViewById(ViewIds.autorepeat_toggle);

		Spinner spinner = (Spinner) findViewById(ViewIds.repeat_value);
		
		if (MainApplication.isDarkThemeActive()) spinner.setPopupBackgroundDrawable(this.getContext().getResources().getDrawable(DrawableResources.shape_dialog_black));
		else spinner.setPopupBackgroundDrawable(this.getContext().getResources().getDrawable(DrawableResources.shape_dialog_gray));

		// This spinner holds the three end items, not the repeat rules, which go to the list view
		// below.
		SpinnerAdapter adapter = new SpinnerAdapter(this.getContext(), endItems);
		adapter.setGravity(Gravity.LEFT);
		spinner.setAdapter(adapter);
		
		repeatText = (TextView) findViewById(ViewIds.repeat_text);
		repeatText.setTypeface(MainApplication.getFont());

		numberEdit = (EditTextBackEvent) findViewById(ViewIds.number_edit);
		numberEdit.setTypeface(MainApplication.getFont());
		numberEdit.setOnEditTextImeBackListener(new SwitchingCallback(this, 0));
		numberEdit.setOnTouchListener(new TouchDispatcher(this, 2));
		numberEdit.addTextChangedListener(new SwitchingTextWatcher(this, 2));
		
		repeatHolder = (LinearLayout) findViewById(ViewIds.repeat_holder);
		
		listView = (ListView) findViewById(ViewIds.list_view);
		RepeatAdapter repeatAdapter = new RepeatAdapter(this, this.getContext(), repeatItems);
		listView.setAdapter(repeatAdapter);
		
		// An until date wins: if both are above 0, only untilDate is loaded and numberEvents stays
		// 0, so saving clears the count.
		if (reminder.N_UNTIL > 0) {
			untilDate = reminder.N_UNTIL;
			spinner.setSelection(1);
		} else if (reminder.N_NUMBER_EVENTS > 0) {
			numberEvents = reminder.N_NUMBER_EVENTS;
			spinner.setSelection(2);
		}
		else {
			// With neither limit set the spinner stays on forever, so the count text and field are
			// hidden.
			repeatText.setVisibility(View.GONE);
			numberEdit.setVisibility(View.GONE);
		}
		
		CHECK_ITEM : {

			// No rule or never: the holder is hidden without animation and item 0 is checked,
			// matching the default selectedRepeatIndex of 0.
			if (reminder.N_RRULE == null || reminder.N_RRULE.equals(MainApplication.R_NEVER)) {

				hideRepeatHolder(false);
				repeatItems.get(0).checked = true;
				break CHECK_ITEM;

			} else {
				
				// Checks the first item whose id equals the stored rule; if none matches, nothing
				// is checked and selectedRepeatIndex stays 0.
				int idx = 0, _len = repeatItems.size();
				for (; idx < _len; idx ++) {
					SpinnerItem o = repeatItems.get(idx);
					if (o.id.equals(reminder.N_RRULE)) {
						o.checked = true;
						selectedRepeatIndex = repeatItems.indexOf(o);
						break;
					}
				}
				
			}
						
		}

		TextView done = (TextView) findViewById(ViewIds.done_text);
		done.setTypeface(MainApplication.getFont());
		
		TextView title = (TextView) findViewById(ViewIds.title);
		title.setTypeface(MainApplication.getFontBold());
		
		TextView cancel = (TextView) findViewById(ViewIds.cancel_text);
		cancel.setTypeface(MainApplication.getFont());


		(findViewById(ViewIds.cancel_text)).setOnClickListener(new ClickDispatcher(this, 0));
		(findViewById(ViewIds.done_text)).setOnClickListener(new ClickDispatcher(this, 1));

		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
		
		// Same condition as saveSettings, so a reminder without a rule time shows the toggle off.
		autorepeatToggle.setChecked(reminder.N_AUTOREPEAT && Utils.hasRuleTime(reminder)); 
	}

	/**
	 * Mirror of hideRepeatHolder: it skips if already visible, otherwise stops any running
	 * collapse and expands over 180 ms, always animated.
	 */
	public final void showRepeatHolder() {		
		boolean visible = repeatHolder.getVisibility() == View.VISIBLE;
		if (visible) return;
		repeatHolder.clearAnimation();
		Utils.expandNew(repeatHolder, 180, null);
	}
}
