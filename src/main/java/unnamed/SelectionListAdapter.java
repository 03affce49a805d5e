/*
 * Backs several list and spinner widgets with one ArrayAdapter whose mode, fixed by the
 * constructor, decides how rows are built: check rows for before-items, weekday items and pending
 * items, a two-entry place/time spinner, sound-type rows, and year cells for a year picker. Row
 * views are inflated once, given a holder in their tag, and rebound when reused. Mode 1, mode 3
 * and the default branch cast the owner to a specific dialog or picker, so each constructor must
 * be paired with the matching owner.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.BeforeItem;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.datepicker.TextViewWithCircularIndicator;
import com.minedor.datepicker.YearPickerView;

import java.util.ArrayList;

public final class SelectionListAdapter extends ArrayAdapter {

	/**
	 * Row style selector: 5 from the year-picker constructor, 3 from the reminder constructor,
	 * otherwise the caller's inlineLayout value; only 0 to 4 have their own getView branch,
	 * anything else renders as a year cell.
	 */
	public final int mode;
	/**
	 * Owning dialog or picker, read back with a cast in mode 1, mode 3 and the default branch.
	 */
	public final KeyEvent.Callback owner;

	/**
	 * Here i is the row layout that super.getView inflates in the default branch, so it must yield
	 * a TextViewWithCircularIndicator.
	 */
	public SelectionListAdapter(YearPickerView yearPicker, Context context, int i, ArrayList items) {
		super(context, i, items);
		this.mode = 5;
		this.owner = yearPicker;
	}

	/**
	 * Layout ids are 0 here, so rows come from the mode-specific getView branches rather than
	 * ArrayAdapter's own inflation.
	 */
	public SelectionListAdapter(Dialog dialog, Context context, ArrayList items, int inlineLayout) {
		super(context, 0, 0, items);
		this.mode = inlineLayout;
		this.owner = dialog;
	}

	/**
	 * Items are expected to be Integers: 0 selects the place-or-time label, any other value the
	 * place-and-time label.
	 */
	public SelectionListAdapter(ReminderDialog reminderDialog, Context context, ArrayList items) {
		super(context, 0, items);
		this.mode = 3;
		this.owner = reminderDialog;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		switch (this.mode) {
			case 3:
				Integer index = (Integer) getItem(position);
				TextView text;
				if (view == null) {
					text = (TextView) View.inflate(getContext(), LayoutResources.spinner_list_item, null);
					text.setTypeface(MainApplication.getFont());
					// Drop-down rows get padding and a selector frame, unlike the unpadded
					// closed-spinner view built in getView.
					text.setPadding(50, 20, 50, 20);
					if (MainApplication.isDarkThemeActive()) {
						text.setTextColor(-657929);
						text.setBackgroundResource(DrawableResources.selector_blue_white_frame_dark);
					} else {
						text.setBackgroundResource(DrawableResources.selector_blue_white_frame);
					}
				} else {
					text = (TextView) view;
				}
				text.setText(getContext().getString(index == 0 ? StringIds.place_or_time : StringIds.place_and_time));

				// Removes the list's dividers so the framed rows sit directly against each other.
				if (parent != null && parent instanceof ListView) {
					((ListView) parent).setDivider(null);
					((ListView) parent).setDividerHeight(0);
				}
				return text;
			default:
				return super.getDropDownView(position, view, parent);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		switch (this.mode) {
			case 0: {
				BeforeItem beforeItem = (BeforeItem) this.getItem(position);
				CheckRowHolder holder;
				// Font and dark-theme colour are set only at inflation; a recycled view keeps them
				// and its holder from the first bind.
				if (convertView == null) {
					convertView = View.inflate(this.getContext(), LayoutResources.line_before, null);
					holder = new CheckRowHolder();
					holder.checkView = (ImageView) convertView.findViewById(ViewIds.check_view);
					holder.titleView = (TextView) convertView.findViewById(ViewIds.title_view);
					holder.titleView.setTypeface(MainApplication.getFont());
					if (MainApplication.isDarkThemeActive()) {
						holder.titleView.setTextColor(-657929);
					}
					convertView.setTag(holder);
				} else {
					holder = (CheckRowHolder) convertView.getTag();
				}
				holder.titleView.setText(beforeItem.name);
				boolean bl = beforeItem.checked;
				ImageView checkView = holder.checkView;
				if (bl) {
					checkView.setImageResource(DrawableResources.ic_check);
				} else {
					// Clears any check icon left on a recycled view by a previously checked row.
					checkView.setImageBitmap(null);
				}
				// The listener is replaced on every bind so a recycled row acts on the item it now
				// shows.
				convertView.setOnClickListener(new ClickDispatcher2(3, this, beforeItem));
				return convertView;
			}
			case 1: {
				// Reads from the owner's weekdayItems rather than the adapter's own list, so
				// position must be valid in that list.
				SpinnerItem spinnerItem = (SpinnerItem) ((CustomRepeatDialog) this.owner).weekdayItems.get(position);
				CheckRowHolder holder2;
				if (convertView == null) {
					convertView = View.inflate(this.getContext(), LayoutResources.line_custom_repeat, null);
					holder2 = new CheckRowHolder();
					holder2.checkView = (ImageView) convertView.findViewById(ViewIds.check_view);
					holder2.titleView = (TextView) convertView.findViewById(ViewIds.title_view);
					holder2.titleView.setTypeface(MainApplication.getFont());
					if (MainApplication.isDarkThemeActive()) {
						holder2.titleView.setTextColor(-657929);
					}
					convertView.setTag(holder2);
				} else {
					holder2 = (CheckRowHolder) convertView.getTag();
				}
				holder2.titleView.setText(spinnerItem.name);
				boolean bl = spinnerItem.checked;
				ImageView checkView = holder2.checkView;
				if (bl) {
					checkView.setImageResource(DrawableResources.ic_check);
				} else {
					checkView.setImageBitmap(null);
				}
				convertView.setOnClickListener(new ClickRouter(spinnerItem, 4));
				return convertView;
			}
			case 2:
				PendingItem pendingItem = (PendingItem) this.getItem(position);
				CheckRowHolder holder3;
				if (convertView == null) {
					convertView = View.inflate(this.getContext(), LayoutResources.line_before, null);
					holder3 = new CheckRowHolder();
					holder3.checkView = (ImageView) convertView.findViewById(ViewIds.check_view);
					holder3.titleView = (TextView) convertView.findViewById(ViewIds.title_view);
					holder3.titleView.setTypeface(MainApplication.getFont());
					if (MainApplication.isDarkThemeActive()) {
						holder3.titleView.setTextColor(-657929);
					}
					convertView.setTag(holder3);
				} else {
					holder3 = (CheckRowHolder) convertView.getTag();
				}
				holder3.titleView.setText(pendingItem.label);
				// Resource 0 is passed for disabled items so no check drawable stays from an
				// earlier bind.
				holder3.checkView.setImageResource(pendingItem.enabled ? DrawableResources.ic_check : 0);
				convertView.setOnClickListener(new ClickDispatcher2(4, this, pendingItem));
				return convertView;
			case 3:
				Integer index = (Integer) getItem(position);
				TextView text;
				if (convertView == null) {
					text = (TextView) View.inflate(getContext(), LayoutResources.spinner_list_item, null);
					// The closed spinner shows the choice unpadded on a solid background whose
					// colour depends on the theme.
					text.setPadding(0, 0, 0, 0);
					text.setTypeface(MainApplication.getFont());
					if (MainApplication.isDarkThemeActive()) {
						text.setTextColor(-657929);
						text.setBackground(new ColorDrawable(-14935010));
					} else {
						text.setBackground(new ColorDrawable(-1));
					}
				} else {
					text = (TextView) convertView;
				}

				// Dims the label while the owner's place/time spinner is disabled.
				if (!((ReminderDialog) this.owner).placeAndTimeSpinner.isEnabled()) {
					text.setTextColor(-3355444);
				}
				// Item 0 shows place_or_time; item 1, or any other non-zero value, shows
				// place_and_time.
				text.setText(getContext().getString(index == 0 ? StringIds.place_or_time : StringIds.place_and_time));
				return text;
			case 4:
				// Sound-type rows carry only a title; a tap goes to a ClickDispatcher2 built with
				// 8 and this item.
				SoundTypeItem soundTypeItem = (SoundTypeItem) this.getItem(position);
				GroupViewHolder holder5;
				if (convertView == null) {
					convertView = View.inflate(this.getContext(), LayoutResources.line_sound_type, null);
					holder5 = new GroupViewHolder();
					holder5.titleView = (TextView) convertView.findViewById(ViewIds.title_view);
					holder5.titleView.setTypeface(MainApplication.getFont());
					if (MainApplication.isDarkThemeActive()) {
						holder5.titleView.setTextColor(-657929);
					}
					convertView.setTag(holder5);
				} else {
					holder5 = (GroupViewHolder) convertView.getTag();
				}
				holder5.titleView.setText(soundTypeItem.title);
				convertView.setOnClickListener(new ClickDispatcher2(8, this, soundTypeItem));
				return convertView;
			default:
				// Year cell from ArrayAdapter's default inflation; its text must parse as an
				// integer, or Integer.valueOf throws NumberFormatException.
				TextViewWithCircularIndicator textViewWithCircularIndicator = (TextViewWithCircularIndicator) super.getView(position, convertView, parent);
				textViewWithCircularIndicator.requestLayout();
				int year = Integer.valueOf(textViewWithCircularIndicator.getText().toString());
				YearPickerView yearPicker = ((YearPickerView) this.owner);
				// The cell draws its circle only when its year equals the controller's selected
				// year, and that cell is then stored as the picker's selectedView.
				boolean bl = yearPicker.controller.getSelectedDay().year == year;
				textViewWithCircularIndicator.drawIndicator = bl;
				textViewWithCircularIndicator.refreshIndicator();
				if (bl) {
					yearPicker.selectedView = textViewWithCircularIndicator;
				}
				return textViewWithCircularIndicator;
		}
	}
}
