/*
 * Dialog that edits a reminder's custom repeat rule, stored in N_CUSTOM_RRULE as a type id, "#",
 * then ";"-separated values, with an optional third "#" section of monthly flags. onCreate
 * inflates the themed layout and fills the three time wheels. It then parses any stored
 * N_CUSTOM_RRULE, then N_RRULE, into the weekday items, day and month lists, wheel values and
 * toggles. buildRRule turns that same state back into a string, and both requestDismiss and
 * onBackPressed store it on the reminder before dismissing. Calendar cards get only the weekly
 * type and no first/last toggles.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;
import com.minedor.rangeseekbar.RangeSeekBar;
import com.minedor.wheelpicker.WheelPicker;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class CustomRepeatDialog extends AdDialog
{
	/**
	 * Day values of a by_days rule, kept as strings; buildRRule writes each one followed by ";".
	 */
	public final ArrayList dayItems;
	/**
	 * Month values of a by_month rule, written only when no single MONTH= day is selected.
	 */
	public final ArrayList monthItems;
	public final ArrayList repeatTypeItems;
	/**
	 * Short weekday names for the default locale, Sunday first, with the empty entry removed.
	 */
	public final ArrayList shortWeekdays;
	public final ArrayList weekdayItems;
	public final int circleActiveRes;
	public final int circleInactiveRes;
	/**
	 * Whole days of a by_time interval; buildRRule folds them into hours at 24 each, so 1 day and
	 * 2 hours is written as 26.
	 */
	public int dayOffset;
	public int hourValue;
	public int minuteValue;
	public TextView byTimeTitle;
	public LinearLayout byTimeHolder;
	public ToggleButton firstDayToggle;
	public ToggleButton firstDayFlagToggle;
	/**
	 * Monthly FIRST/LAST flags read from the third section of a stored rule; a LAFIS token sets
	 * both.
	 */
	public boolean firstFlag;
	public ToggleButton lastDayToggle;
	public ToggleButton lastDayFlagToggle;
	public boolean lastFlag;
	public TextView allDayText;
	public LinearLayout allDayHolder;
	public RangeSeekBar allDayRangeBar;
	public Spinner repeatSpinner;
	public RelativeLayout dataHolder;
	public RepeatEveryListener monthState;
	public ListenerAdapter toggleListener;
	public LinearLayout weekHolder;
	public ReminderHolder previousRepeat;
	public LinearLayout bottomHolder;
	public LinearLayout pickerHolder;
	public LinearLayout headerHolder;
	public LinearLayout weekdaysHolder;
	public WheelPicker hourWheel;
	public WheelPicker minuteWheel;
	public WheelPicker dayWheel;

	public final Tables.T_REMINDER reminder;

	/**
	 * Day of month read from a "MONTH=n" rule; -1 means none was read.
	 */
	public int monthDay = -1;

	/**
	 * Weekday digits that limit a by_time range; the default "1234567" covers all seven and is
	 * never written into the rule.
	 */
	public String allWeekDays = "1234567";

	public boolean useDarkTheme;

	public CustomRepeatDialog( Context context, Tables.T_REMINDER reminder )
	{
		super(context);
		this.reminder = reminder;
		// Spinner order is by_weeks, by_month, by_days, by_time, so the indices 1, 2 and 3
		// selected in onCreate line up with it; calendar cards get by_weeks alone.
		this.repeatTypeItems = new ArrayList();
		this.repeatTypeItems.add( new SpinnerItem( "by_weeks", context.getString(StringIds.by_weeks) ) );
		if(!MainApplication.isCalendarId(reminder.N_CARD_ID))
		{
			this.repeatTypeItems.add( new SpinnerItem( "by_month", context.getString(StringIds.by_month) ) );
			this.repeatTypeItems.add( new SpinnerItem( "by_days", context.getString(StringIds.by_days) ) );
			this.repeatTypeItems.add( new SpinnerItem( "by_time", context.getString(StringIds.by_time) ) );
		}
		this.weekdayItems = new ArrayList();
		this.weekdayItems.add( new SpinnerItem( "MO", context.getString(StringIds.monday) ) );
		this.weekdayItems.add( new SpinnerItem( "TU", context.getString(StringIds.tuesday) ) );
		this.weekdayItems.add( new SpinnerItem( "WE", context.getString(StringIds.wednesday) ) );
		this.weekdayItems.add( new SpinnerItem( "TH", context.getString(StringIds.thursday) ) );
		this.weekdayItems.add( new SpinnerItem( "FR", context.getString(StringIds.friday) ) );
		this.weekdayItems.add( new SpinnerItem( "SA", context.getString(StringIds.saturday) ) );
		// A reminder at the current time is formatted only to learn the date style, which decides
		// where Sunday goes.
		Tables.T_REMINDER sampleReminder = new Tables.T_REMINDER();
		sampleReminder.N_TIME = System.currentTimeMillis();
		String dateString = Utils.getStringDate( sampleReminder );
		// Sunday goes first when the date format uses slashes
		if( dateString.contains( "/" ) )
		{
			// With slashes the list reads SU, MO … SA; otherwise it reads MO … SA, SU.
			this.weekdayItems.add( 0, new SpinnerItem( "SU", context.getString(StringIds.sunday) ) );
		}
		else
		{
			this.weekdayItems.add( new SpinnerItem( "SU", context.getString(StringIds.sunday) ) );
		}
		this.dayItems = new ArrayList();
		this.monthItems = new ArrayList();
		DateFormatSymbols symbols = DateFormatSymbols.getInstance();
		// getShortWeekdays returns eight entries with an empty one at index 0, because Calendar
		// day numbers start at 1; remove("") drops that entry and leaves seven names.
		this.shortWeekdays = new ArrayList( Arrays.asList( symbols.getShortWeekdays() ) );
		this.shortWeekdays.remove( "" );
		// Selected circles are orange in the dark theme and blue otherwise; unselected ones are
		// gray in both.
		if(MainApplication.isDarkThemeActive())
		{
			this.circleActiveRes = DrawableResources.circle_m_orange;
		}
		else
		{
			this.circleActiveRes = DrawableResources.circle_m_blue;
		}
		this.circleInactiveRes = DrawableResources.circle_m_gray;
	}

	@Override
	public void requestDismiss()
	{
		// The rule is saved before dismissing, so this way of closing keeps the edits; "" is
		// stored when buildRRule finds nothing to save.
		this.reminder.N_CUSTOM_RRULE = buildRRule();
		// ViewSetupRunnable code 2 marks this path, apart from back (1) and the initial setup (0).
		dismissThen(new ViewSetupRunnable(this, 2));
	}

	/** Done (RruleClickListener): the dialog goes, then action runs. */
	public final void closeWith(Runnable action)
	{
		dismissThen(action);
	}

	/**
	 * Builds the rule from the selected spinner type and the current widget state, returning ""
	 * when nothing follows the first "#". For example, Monday and Friday with the first toggle
	 * give "by_weeks#MO;FR;FIRST;", and selected day 5 with the last flag gives
	 * "by_month#MONTH=5#LAST".
	 */
	public String buildRRule()
	{
		StringBuilder rruleBuilder = new StringBuilder();
		SpinnerItem selectedItem = (SpinnerItem) repeatSpinner.getSelectedItem();
		rruleBuilder.append( selectedItem.id );
		rruleBuilder.append( "#" );
		if( "by_weeks".equals( selectedItem.id ))
		{
			// Weekdays come out in list order, so Sunday is written first or last according to the
			// constructor's ordering.
			boolean hasSelection = false;
			for( Object weekday : weekdayItems )
			{
				SpinnerItem item = (SpinnerItem) weekday;
				if( item.checked )
				{
					rruleBuilder.append( item.id );
					rruleBuilder.append( ";" );
					hasSelection = true;
				}
			}
			// Both toggles together are written as the single token LAFIS, not as FIRST and LAST.
			if( firstDayToggle.isChecked() && lastDayToggle.isChecked() )
			{
				rruleBuilder.append( "LAFIS" ).append( ";" );
			}
			else if( firstDayToggle.isChecked() )
			{
				rruleBuilder.append( "FIRST" ).append( ";" );
			}
			else if( lastDayToggle.isChecked() )
			{
				rruleBuilder.append( "LAST" ).append( ";" );
			}
			// FIRST/LAST tokens alone don't make a weekly rule: with no weekday checked the result
			// is "".
			if( !hasSelection )
			{
				return "";
			}
		}
		else if( "by_days".equals( selectedItem.id ))
		{
			// An empty dayItems leaves "by_days#", which the final check turns into "".
			for( Object day : dayItems )
			{
				String dayValue = (String) day;
				rruleBuilder.append( dayValue ).append( ";" );
			}
		}
		else if( "by_month".equals( selectedItem.id ))
		{
			// A value of -1 in monthState.selectedDay means no single day of month, so the month
			// list is written instead.
			if(monthState.selectedDay == -1)
			{
				for( Object month : monthItems )
				{
					String monthValue = (String) month;
					rruleBuilder.append( monthValue ).append( ";" );
				}
			}
			else
			{
				rruleBuilder.append( "MONTH=" ).append( monthState.selectedDay );
			}
			// Flags are appended only when something followed the first "#"; split drops trailing
			// empty strings, so "by_month#" splits into a single part.
			if( rruleBuilder.toString().split( "#" ).length >= 2 )
			{
				if( lastDayFlagToggle.isChecked() && firstDayFlagToggle.isChecked() )
				{
					// Unlike the weekly tokens, monthly flags form a third "#" section.
					rruleBuilder.append( "#" ).append( "LAFIS" );
				}
				else if( firstDayFlagToggle.isChecked() )
				{
					rruleBuilder.append( "#" ).append( "FIRST" );
				}
				else if( lastDayFlagToggle.isChecked() )
				{
					rruleBuilder.append( "#" ).append( "LAST" );
				}
			}
		}
		else if( "by_time".equals( selectedItem.id ))
		{
			// All-zero wheels mean no interval; that leaves "by_time#" and therefore "".
			int total = dayOffset + hourValue + minuteValue;
			if( total != 0 )
			{
				rruleBuilder.append( "" );
				// Days fold into hours, so dayOffset 1, hourValue 2 and minuteValue 5 give
				// "26:05".
				rruleBuilder.append( dayOffset * 24 + hourValue );
				rruleBuilder.append( ":" );
				rruleBuilder.append( String.format( Locale.getDefault(), "%02d", minuteValue ) );
				// A range from 0 up to at least 23 counts as the whole day and adds nothing;
				// otherwise the range is appended, as in "26:05:8-20".
				boolean isFullDay = allDayRangeBar.getSelectedMinValue().intValue() <= 0 && allDayRangeBar.getSelectedMaxValue().intValue() >= 23;
				if( !isFullDay )
				{
					rruleBuilder.append( ":" );
					rruleBuilder.append( allDayRangeBar.getSelectedMinValue() );
					rruleBuilder.append( "-" );
					rruleBuilder.append( allDayRangeBar.getSelectedMaxValue() );
					// Weekday digits are added only for a partial range, and only when they are
					// not all seven, as in "26:05:8-20:135".
					if( !"1234567".equals( allWeekDays ) )
					{
						rruleBuilder.append( ":" );
						rruleBuilder.append( allWeekDays );
					}
				}
			}
		}
		// This shared guard stores any rule with nothing after the type and "#" as "".
		if( rruleBuilder.toString().split( "#" ).length >= 2 )
		{
			return rruleBuilder.toString();
		}
		return "";
	}

	@Override
	public void onBackPressed()
	{
		// Back saves the rule too, so leaving this way keeps the edits just as requestDismiss
		// does; only the ViewSetupRunnable code (1) differs.
		this.reminder.N_CUSTOM_RRULE = buildRRule();
		dismissThen(new ViewSetupRunnable(this, 1));
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// Window features must be requested before setContentView, so this call stays first.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The light and dark layouts are separate resources, chosen by the active theme.
		if(!MainApplication.isDarkThemeActive())
		{
			setContentView( LayoutResources.custom_repeat_dialog);
		}
		else
		{
			setContentView( LayoutResources.custom_repeat_dialog_dark);
		}
		super.onCreate( savedInstanceState );
		weekdaysHolder = findViewById( ViewIds.weekdays_holder );
		useDarkTheme = MainApplication.isAccessGranted();
		repeatSpinner = findViewById( ViewIds.repeat_value );
		if(MainApplication.isDarkThemeActive())
		{
			repeatSpinner.setPopupBackgroundDrawable(getContext().getResources().getDrawable(DrawableResources.shape_dialog_black));
		}
		else
		{
			repeatSpinner.setPopupBackgroundDrawable(getContext().getResources().getDrawable(DrawableResources.shape_dialog_gray));
		}
		// The adapter wraps the same repeatTypeItems list built in the constructor, so spinner
		// positions match its order.
		SpinnerAdapter adapter = new SpinnerAdapter( getContext(), this.repeatTypeItems );
		this.repeatSpinner.setAdapter(adapter);
		adapter.setGravity(Gravity.LEFT);
		weekHolder = findViewById( ViewIds.week_holder );
		firstDayToggle = findViewById( ViewIds.first_day_toggle );
		lastDayToggle = findViewById( ViewIds.last_day_toggle );
		((TextView) findViewById( ViewIds.last_day_text)).setTypeface(MainApplication.getFont());
		((TextView) findViewById( ViewIds.first_day_text)).setTypeface(MainApplication.getFont());
		// Calendar cards hide the first/last toggles, matching the single by_weeks type they are
		// offered.
		if( MainApplication.isCalendarId( this.reminder.N_CARD_ID ) )
		{
			findViewById( ViewIds.toggle_holder ).setVisibility(View.GONE);
		}
		ArrayList weekdays = this.weekdayItems;
		ListView listView = (ListView) findViewById( ViewIds.list_view);
		// The adapter gets the very SpinnerItem objects whose checked field buildRRule and the
		// rule parsing below read and set.
		listView.setAdapter(new SelectionListAdapter( this, getContext(), weekdays, 1));
		byTimeHolder = findViewById( ViewIds.by_time_holder );
		byTimeTitle = findViewById( ViewIds.title_by_time);
		hourWheel = findViewById( ViewIds.hour_wheel);
		hourWheel.setTypeface(MainApplication.getFont());
		hourWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
		minuteWheel = findViewById( ViewIds.minute_wheel);
		minuteWheel.setTypeface(MainApplication.getFont());
		minuteWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
		dayWheel = findViewById( ViewIds.day_wheel);
		dayWheel.setTypeface(MainApplication.getFont());
		dayWheel.setSelectedItemTypeface(MainApplication.getFontRegular());
		((TextView) findViewById( ViewIds.day_up)).setTypeface(MainApplication.getFont());
		((TextView) findViewById(ViewIds.hour_up)).setTypeface(MainApplication.getFont());
		((TextView) findViewById(ViewIds.minute_up)).setTypeface(MainApplication.getFont());
		// A single handler instance serves all three wheels.
		MultiCallbackHandler wheelListener = new MultiCallbackHandler(this, 22);
		this.hourWheel.setOnItemSelectedListener(wheelListener);
		this.minuteWheel.setOnItemSelectedListener(wheelListener);
		this.dayWheel.setOnItemSelectedListener(wheelListener);
		ArrayList hours = new ArrayList();
		ArrayList minutes = new ArrayList();
		ArrayList days = new ArrayList();
		// Wheel ranges are hours 0–23, minutes "00"–"59" and days 0–364, and each position equals
		// its value. That is why parsed numbers are used directly as positions below.
		for(int i3 = 0; i3 < 24; ++i3)
		{
			hours.add( String.valueOf( i3 ) );
		}
		for(int i3 = 0; i3 < 60; ++i3)
		{
			minutes.add( String.format( Locale.getDefault(), "%02d", i3 ) );
		}
		for(int i3 = 0; i3 < 365; ++i3)
		{
			days.add( "" + i3 );
		}
		this.hourWheel.setData( hours );
		this.minuteWheel.setData( minutes );
		this.dayWheel.setData( days );
		ToggleButton dayToggle = findViewById( ViewIds.all_day_toggle );
		allDayText = findViewById( ViewIds.all_day_text);
		allDayText.setTypeface(MainApplication.getFont());
		allDayHolder = findViewById( ViewIds.all_day_holder );
		// A single ListenerAdapter serves both the all-day toggle and the range bar.
		this.toggleListener = new ListenerAdapter(this, 0);
		dayToggle.setOnCheckedChangeListener(this.toggleListener);
		allDayRangeBar = findViewById( ViewIds.all_day_seek_bar);
		allDayRangeBar.setOnRangeSeekBarChangeListener(this.toggleListener);
		// The stored custom rule is parsed in the format buildRRule writes; a rule with nothing
		// after "#" leaves every default in place.
		if( reminder.N_CUSTOM_RRULE != null )
		{
			String[] ruleParts = reminder.N_CUSTOM_RRULE.split( "#" );
			if( ruleParts.length > 1 )
			{
				List ruleValues = Arrays.asList( ruleParts[1].split( ";" ) );
				if( "by_weeks".equals( ruleParts[0] ) )
				{
					for( Object componentObj : weekdayItems )
					{
						SpinnerItem item = (SpinnerItem) componentObj;
						if( ruleValues.contains( item.id ) )
						{
							item.checked = true;
						}
					}
					// The checks look for exact list entries, FIRST before LAST before LAFIS, so a
					// LAFIS token alone sets both toggles.
					if( ruleValues.contains( "FIRST" ) )
					{
						firstDayToggle.setChecked(true);
					}
					else if( ruleValues.contains( "LAST" ) )
					{
						lastDayToggle.setChecked(true);
					}
					else if( ruleValues.contains( "LAFIS" ) )
					{
						firstDayToggle.setChecked(true);
						lastDayToggle.setChecked(true);
					}
				}
				else if( "by_days".equals( ruleParts[0] ) )
				{
					this.dayItems.addAll( ruleValues );
					// Position 2 is by_days in the spinner order; by_weeks needs no selection
					// because it sits at position 0, the spinner's default.
					this.repeatSpinner.setSelection(2);
				}
				else if( "by_month".equals( ruleParts[0] ) )
				{
					if( ruleParts[1].contains( "MONTH=" ) )
					{
						// For example, "MONTH=5" gives monthDay 5, and a MONTH rule never also
						// fills monthItems.
						this.monthDay = Utils.parseInt( ruleParts[1].replace( "MONTH=", "" ) );
					}
					else
					{
						this.monthItems.addAll( ruleValues );
					}
					this.repeatSpinner.setSelection(1);
					if( ruleParts.length > 2 )
					{
						// ruleParts[2] is a plain string, so contains matches substrings here,
						// unlike the exact list checks above.
						if( ruleParts[2].contains( "FIRST" ) )
						{
							firstFlag = true;
						}
						else if( ruleParts[2].contains( "LAST" ) )
						{
							lastFlag = true;
						}
						else if( ruleParts[2].contains( "LAFIS" ) )
						{
							firstFlag = true;
							lastFlag = true;
						}
					}
				}
				else if( "by_time".equals( ruleParts[0] ) )
				{
					// A value such as "26:05:8-20:135" splits into hours, minutes, range and
					// weekdays.
					String[] timeComponents = ruleParts[1].split( ":" );
					this.hourValue = Utils.parseInt( timeComponents[0] );
					// Hours above 23 carry whole days, so 26 gives dayOffset 1 and hourValue 2; at
					// 23 or less dayOffset keeps its initial 0.
					if(this.hourValue > 23)
					{
						this.dayOffset = this.hourValue / 24;
						this.hourValue -= this.dayOffset * 24;
					}
					this.minuteValue = Utils.parseInt( timeComponents[1] );
					dayWheel.setSelectedItemPosition(this.dayOffset);
					hourWheel.setSelectedItemPosition(this.hourValue);
					minuteWheel.setSelectedItemPosition(this.minuteValue);
					this.repeatSpinner.setSelection(3);
					// The wheel handler is invoked directly once the wheels are positioned, as if
					// a wheel had changed.
					MultiCallbackHandler listener = new MultiCallbackHandler(this, 22);
					listener.onItemSelected(null, null, 0);
					if( timeComponents.length > 2 )
					{
						// A range part without "-" is ignored, and the range bar keeps its current
						// values.
						String[] rangeParts = timeComponents[2].split( "-" );
						if( rangeParts.length > 1 )
						{
							int minRange = Utils.parseInt( rangeParts[0] );
							int maxRange = Utils.parseInt( rangeParts[1] );
							allDayRangeBar.setSelectedMinValue(minRange);
							allDayRangeBar.setSelectedMaxValue(maxRange);
							if( timeComponents.length > 3 )
							{
								this.allWeekDays = timeComponents[3];
								allDayText.setText(Utils.getHourRange(minRange, maxRange) + " " + Utils.getWeekDaysFromInt(this.allWeekDays));
							}
							else
							{
								allDayText.setText(Utils.getHourRange(minRange, maxRange));
							}
							// Unchecking the all-day toggle goes through toggleListener, which is
							// already attached above.
							dayToggle.setChecked(false);
						}
					}
				}
			}
		}
		dataHolder = findViewById( ViewIds.data_holder );
		// post queues ViewSetupRunnable code 0 on the view's message queue, so it runs after
		// onCreate returns.
		dataHolder.post(new ViewSetupRunnable(this, 0));
		// Both section holders start hidden here.
		weekHolder.setVisibility(View.GONE);
		byTimeHolder.setVisibility(View.GONE);
		((TextView) findViewById( ViewIds.cancel_text)).setTypeface(MainApplication.getFont());
		((TextView) findViewById(ViewIds.done_text)).setTypeface(MainApplication.getFont());
		((TextView) findViewById( ViewIds.title)).setTypeface(MainApplication.getFontBold());
		findViewById( ViewIds.cancel_text ).setOnClickListener(new CancelClickListener(this, 0));
		findViewById( ViewIds.done_text ).setOnClickListener(new RruleClickListener(this));
		// The spinner listener is attached only after the setSelection calls made while parsing
		// the stored rule.
		repeatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
		// N_RRULE is read as a key, "=", then a type and values, and only a value with exactly one
		// "=" is used; a value ending "=by_weeks#MO;TU" checks Monday and Tuesday.
		if(reminder.N_RRULE != null)
		{
			if(reminder.N_RRULE.contains("="))
			{
				String[] rruleComponents = reminder.N_RRULE.split("=");
				if(rruleComponents.length == 2)
				{
					String[] rruleParts = rruleComponents[1].split("#");
					if(rruleParts.length > 1)
					{
						List rruleList = Arrays.asList( rruleParts[1].split( ";" ) );
						// This pass runs after the custom rule, so it adds to whatever that pass
						// already checked or collected.
						if( "by_weeks".equals( rruleParts[0] ))
						{
							for( Object componentObj : weekdayItems )
							{
								SpinnerItem item = (SpinnerItem) componentObj;
								if( rruleList.contains( item.id ) )
								{
									item.checked = true;
								}
							}
							if( rruleList.contains( "FIRST" ) )
							{
								firstDayToggle.setChecked(true);
							}
							else if( rruleList.contains( "LAST" ) )
							{
								lastDayToggle.setChecked(true);
							}
							else if( rruleList.contains( "LAFIS" ) )
							{
								firstDayToggle.setChecked(true);
								lastDayToggle.setChecked(true);
							}
						}
						else
						{
							// Any type other than by_weeks is taken as a list of day values.
							this.dayItems.addAll( rruleList );
						}
					}
				}
			}
		}
	}
}
