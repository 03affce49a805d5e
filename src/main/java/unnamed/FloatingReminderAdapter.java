/*
 * Feeds an expandable list of floating reminders grouped by due date. reload loads the floating
 * reminder list into allReminders, applyFilter copies matching reminders into filteredReminders,
 * and rebuildGroups buckets those into groupKeys and childrenByGroup, which the getters and view
 * builders read by position. Each child row binds listeners for check, trash, info, attachment and
 * the notification area, and highlights the filter text when one is set. reload must run before
 * applyFilter or rebuildGroups, because both use the arrays it creates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public final class FloatingReminderAdapter extends BaseExpandableListAdapter {
	public final Context context;
	/**
	 * Long keys, one per group in display order: 0 for reminders without a time, -1 for overdue
	 * ones, otherwise the value Utils.getBeginOfDay gives for the reminder's time.
	 */
	public final ArrayList groupKeys;
	/** The same list as groupKeys, under the name ReminderFloatingRunnable reads. */
	public final ArrayList groups;
	/**
	 * Maps each key in groupKeys to its reminder list; getChild and getChildrenCount assume every
	 * key has an entry.
	 */
	public final HashMap childrenByGroup;
	public ElementArray allReminders;
	public ElementArray filteredReminders;
	/**
	 * The last filter passed to applyFilter, stored as given; reload re-applies it and
	 * getChildView highlights it.
	 */
	public String filterText;
	public static final int EMPTY_GROUP_KEY;

	static {
		EMPTY_GROUP_KEY = 0;
	}

	public FloatingReminderAdapter(Context context) {
		this.context = context;
		this.groupKeys = new ArrayList();
		this.groups = this.groupKeys;
		this.childrenByGroup = new HashMap();
	}

	/**
	 * Regroups filteredReminders from scratch, so any change to that list needs this call before
	 * the list view asks for positions again.
	 */
	public final void rebuildGroups() {
		this.groupKeys.clear();
		this.childrenByGroup.clear();
		long now = System.currentTimeMillis();
		ArrayList elements = this.filteredReminders;
		int count = elements.size();
		int index = 0;
		while (index < count) {
			int next = index + 1;
			T_REMINDER reminder = (T_REMINDER) elements.get(index);
			long groupKey;
			// Times of zero or below go to group 0 and past times go to -1. Future times share a
			// group whenever getBeginOfDay returns the same value for them. E.g. with now at noon,
			// a reminder at 09:00 the same day lands in -1.
			if (reminder.N_TIME <= 0L) {
				groupKey = 0;
			} else if (reminder.N_TIME < now) {
				groupKey = -1;
			} else {
				groupKey = Utils.getBeginOfDay(reminder.N_TIME);
			}
			ArrayList reminders;
			// groupKey is boxed to Long here, so contains compares Long values; a new key gets a
			// fresh list and is appended in first-seen order.
			if (this.groupKeys.contains(groupKey)) {
				reminders = (ArrayList) this.childrenByGroup.get(groupKey);
			} else {
				reminders = new ArrayList();
				this.groupKeys.add(groupKey);
			}
			reminders.add(reminder);
			this.childrenByGroup.put(groupKey, reminders);
			index = next;
		}
		// Orders keys with FileAgeComparator(7); the pass below decides where key 0 goes, whatever
		// the sort did with it.
		Collections.sort(this.groupKeys, new FileAgeComparator(7));
		// reminders without a time are moved to the end
		ArrayList emptyGroups = new ArrayList();
		int groupCount = this.groupKeys.size();
		int position = 0;
		while (position < groupCount) {
			Long key = (Long) this.groupKeys.get(position);
			if (key == 0L) {
				emptyGroups.add(key);
			}
			position++;
		}
		// E.g. keys [0, -1, D] become [-1, D, 0].
		this.groupKeys.removeAll(emptyGroups);
		this.groupKeys.addAll(emptyGroups);
		notifyDataSetChanged();
	}

	/** The name under which UiActionRunnable calls reload. */
	public final void refresh() {
		reload();
	}

	public final void reload() {
		this.allReminders = new ElementArray();
		this.filteredReminders = new ElementArray();
		Tables.T_REMINDER.getFloationgReminderList(this.allReminders, null);
		// Re-applies the stored filter so a reload keeps the current search; applyFilter already
		// regroups, and the next line groups again.
		applyFilter(this.filterText);
		rebuildGroups();
	}

	/**
	 * A null or empty filter selects every loaded reminder. The filter is stored before the list
	 * is rebuilt, so later reloads reuse it.
	 */
	public final void applyFilter(String filter) {
		this.filterText = filter;
		this.filteredReminders.clear();
		if (TextUtils.isEmpty(this.filterText)) {
			this.filteredReminders.addAll(this.allReminders);
		} else {
			// Lower-cased once with the default locale, then passed to PickerUtils.containsText
			// for each title and note.
			String normalizedFilter = this.filterText.toLowerCase(Locale.getDefault());
			ArrayList reminders = this.allReminders;
			int size = reminders.size();
			int index = 0;
			while (index < size) {
				int next = index + 1;
				T_REMINDER reminder = (T_REMINDER) reminders.get(index);
				if (PickerUtils.containsText(reminder.N_TITLE, normalizedFilter)) {
					this.filteredReminders.add(reminder);
				} else if (reminder.N_NOTE != null && PickerUtils.containsText(reminder.N_NOTE, normalizedFilter)) {
					this.filteredReminders.add(reminder);
				}
				index = next;
			}
		}
		rebuildGroups();
	}

	/**
	 * Broadcasts the cards-update action with a bundle, under the extra "reminder", made from a
	 * new reminder whose only field set here is N_CARD_ID; the adapter's lists are not touched.
	 */
	public final void broadcastCardUpdate(String cardId) {
		T_REMINDER reminder = new T_REMINDER();
		reminder.N_CARD_ID = cardId;
		Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
		intent.putExtra("reminder", Utils.classToBungle(reminder));
		this.context.sendBroadcast(intent);
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Position maps to a key through groupKeys and the key maps to a list through
		// childrenByGroup, so positions must come from the current grouping.
		return ((ArrayList) this.childrenByGroup.get(this.groupKeys.get(groupPosition))).get(childPosition);
	}

	@Override
	public final int getChildrenCount(int position) {
		return ((ArrayList) this.childrenByGroup.get(this.groupKeys.get(position))).size();
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// The product of the positions: group 2, child 3 gives 6, and any zero position gives 0,
		// so ids repeat; hasStableIds returns false.
		return (long) groupPosition * childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		FloatingReminderRow holder;
		final T_REMINDER reminder = (T_REMINDER) getChild(groupPosition, childPosition);
		final View view;
		// A recycled row is reused only when it exists and its visibility is not 8; otherwise a
		// new row is inflated and its holder stored as the tag.
		if (convertView == null || convertView.getVisibility() == 8) {
			holder = new FloatingReminderRow();
			view = View.inflate(context, LayoutResources.reminder_floating_view_list_line, (ViewGroup) null);
			holder.checkButton = (ImageButton) view.findViewById(ViewIds.check_view);
			holder.attachmentButton = (ImageButton) view.findViewById(ViewIds.attachment_button);
			holder.infoButton = (ImageButton) view.findViewById(ViewIds.info_button);
			holder.importantText = (TextView) view.findViewById(ViewIds.important_text);
			holder.upperText = (TextView) view.findViewById(ViewIds.upper_text);
			holder.noteText = (TextView) view.findViewById(ViewIds.note_text);
			holder.lowerText = (TextView) view.findViewById(ViewIds.lower_text);
			holder.notificationView = view.findViewById(ViewIds.notification_view);
			holder.trashButton = view.findViewById(ViewIds.trash_button);
			holder.importantText.setTypeface(MainApplication.getFont());
			holder.noteText.setTypeface(MainApplication.getFont());
			holder.lowerText.setTypeface(MainApplication.getFont());
			view.setTag(holder);
		} else {
			holder = (FloatingReminderRow) convertView.getTag();
			view = convertView;
		}
		// Colors, visibility, text, listeners, check background and title font are set on every
		// bind, because a recycled row keeps whatever the previous reminder left on it.
		if (MainApplication.isDarkThemeActive()) {
			holder.upperText.setTextColor(-657929);
		} else {
			holder.upperText.setTextColor(-14935010);
		}
		if (MainApplication.isDarkThemeActive()) {
			holder.noteText.setTextColor(-6776675);
		} else {
			holder.noteText.setTextColor(-7035976);
		}
		holder.noteText.setVisibility(TextUtils.isEmpty(reminder.N_NOTE) ? 8 : 0);
		holder.lowerText.setVisibility((reminder.N_TIME == 0 && !reminder.N_GEOLOCATION) ? 8 : 0);
		holder.attachmentButton.setVisibility(TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME) ? 8 : 0);
		holder.infoButton.setVisibility(reminder.N_DONE ? 8 : 0);
		holder.upperText.setText(reminder.N_TITLE);
		holder.noteText.setText(reminder.N_NOTE);
		// New listeners capture this reminder, so a recycled row never acts on the one it showed
		// before.
		holder.attachmentButton.setOnClickListener(new ReminderClickListener5(reminder));
		holder.infoButton.setOnClickListener(new FloatingReminderClickListener(this, reminder));
		holder.notificationView.setOnClickListener(new ReminderClickListener(this, reminder));
		holder.checkButton.setOnClickListener(new CheckClickListener(this, view, reminder));
		holder.trashButton.setOnClickListener(new TrashClickListener(this, view, reminder));
		// Resets to the normal background and font first; the block below switches both for
		// overdue reminders.
		holder.upperText.setTypeface(MainApplication.getFont());
		holder.checkButton.setBackgroundResource(DrawableResources.button_check);
		holder.lowerText.setText(Utils.getSpanableDate(reminder));
		// Overdue means a non-zero time before now. This is checked again on each bind, so a row
		// can turn overdue without regrouping.
		if (reminder.N_TIME != 0 && reminder.N_TIME < System.currentTimeMillis()) {
			holder.checkButton.setBackgroundResource(DrawableResources.button_check_overdue);
			holder.upperText.setTypeface(MainApplication.getFontBold());
		}
		if (!TextUtils.isEmpty(filterText)) {
			// Finds the first match in the lower-cased title. E.g. title "Buy Milk" with filter
			// "milk" gives index 4 and a bold, colored span over 4..8.
			int titleIndex = reminder.N_TITLE.toLowerCase(Locale.getDefault()).indexOf(filterText);
			if (titleIndex != -1) {
				SpannableString span = new SpannableString(reminder.N_TITLE);
				span.setSpan(new StyleSpan(Typeface.BOLD), titleIndex, titleIndex + filterText.length(), 33);
				span.setSpan(new ForegroundColorSpan(MainApplication.isDarkThemeActive() ? -1002641 : -14326805), titleIndex, titleIndex + filterText.length(), 33);
				holder.upperText.setText(span);
			}
			// The note is highlighted the same way only when it is non-empty; without a match the
			// plain text set above stays.
			if (!TextUtils.isEmpty(reminder.N_NOTE)) {
				int noteIndex = reminder.N_NOTE.toLowerCase(Locale.getDefault()).indexOf(filterText);
				if (noteIndex != -1) {
					SpannableString span2 = new SpannableString(reminder.N_NOTE);
					span2.setSpan(new StyleSpan(Typeface.BOLD), noteIndex, noteIndex + filterText.length(), 33);
					span2.setSpan(new ForegroundColorSpan(MainApplication.isDarkThemeActive() ? -1002641 : -14326805), noteIndex, noteIndex + filterText.length(), 33);
					holder.noteText.setText(span2);
				}
			}
		}
		return view;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.groupKeys.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return this.groupKeys.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new GroupViewHolder();
			view = View.inflate(this.context, LayoutResources.reminder_floation_view_list_group_layout, (ViewGroup) null);
			holder.titleView = (TextView) view.findViewById(ViewIds.title_view);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			view = convertView;
		}
		if (MainApplication.isDarkThemeActive()) {
			holder.titleView.setTextColor(-657929);
		} else {
			holder.titleView.setTextColor(-14935010);
		}
		// The header text comes from Utils.formatTime on the Long key, and its style is chosen by
		// searching that text: bold in one color if it contains the today string, bold in another
		// if it contains the short overdue string, regular otherwise.
		String title = Utils.formatTime((Long) this.groupKeys.get(groupPosition));
		if (title.contains(this.context.getString(StringIds.today))) {
			holder.titleView.setTypeface(MainApplication.getFontBold());
			holder.titleView.setTextColor(-14326805);
		} else if (title.contains(MainApplication.getAppContext().getString(StringIds.overdue_short))) {
			holder.titleView.setTypeface(MainApplication.getFontBold());
			holder.titleView.setTextColor(-2349530);
		} else {
			holder.titleView.setTypeface(MainApplication.getFontRegular());
		}
		holder.titleView.setText(title);
		return view;
	}
}
