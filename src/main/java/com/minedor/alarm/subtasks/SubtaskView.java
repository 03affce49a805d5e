/*
 * One row of a subtask list, drawn inside a RippleLayout from the line_subtask layout. setSubtask
 * binds the row to an existing subtask or, when given null, to a blank placeholder row for typing
 * a new one, highlighting any search match in the title. Taps on the text go to a
 * SubtaskClickHandler. enterEditMode swaps the TextView for a lazily inflated EditText, and
 * exitEditMode swaps back, writes the title and either passes it to subtaskSaver or, for a cleared
 * saved subtask, runs the trash button's handler. Keyboard popup placement uses a CardDialog from
 * setHeightProvider or from the current ScreenHost activity.
 */
package com.minedor.alarm.subtasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.TextViewTag;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.UUID;

import unnamed.CardDialog;
import unnamed.CheckClickListener;
import unnamed.DragTouchListener;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.PopupPositionRunnable;
import unnamed.RunnableTask2;
import unnamed.ScreenHost;
import unnamed.SubtaskClickHandler;
import unnamed.SubtaskListener;
import unnamed.SwitchingTextWatcher;
import unnamed.TagClickListener;
import unnamed.ViewIds;

@SuppressLint("ViewConstructor")
public class SubtaskView extends RippleLayout {
	public final View lastPathLines;
	public final View firstLine;
	public final View secondLine;
	public final View thirdLine;
	/**
	 * The reminder that owns the rows; placeholder subtasks take its N_ID as their N_REMINDER_ID.
	 */
	public final Tables.T_REMINDER reminder;
	public final LinearLayout linesHolder;
	public final View separator;
	public final SwipeLayout swipeLayout;
	public final ImageView checkImage;
	public final TextViewTag upperText;
	public final ImageButton dragButton;
	public final ImageButton microphoneButton;
	public final ViewStub editStub;
	public final SubtaskClickHandler editListener;
	public final SubtaskListener subtaskSaver;

	public ColorPalette colorPalette;

	public Tables.T_CARD card;
	public Tables.T_SUBTASK subtask;
	/**
	 * Stays null until inflateEditText first inflates the stub.
	 */
	public EditTextBackEvent editText;

	/**
	 * True while the row is a placeholder whose title has not yet been committed by exitEditMode.
	 */
	public boolean newSubtask;
	public boolean dragDisabled;
	public String searchText;
	public boolean editing;
	/** Raised when the program, not the keyboard, sets the text (spoken text, ReminderLoadCallback). */
	public boolean ignoreTextChange;
	/**
	 * Holds the swipe view without keeping it alive, so get() can return null, which enterEditMode
	 * treats as no swipe view.
	 */
	public WeakReference swipeViewRef;
	/**
	 * Initial value only; enterEditMode recomputes it each time editing starts.
	 */
	public boolean keepKeyboard = MainApplication.isAutoNewItemEnabled();

	public CardDialog customHeightProvider;

	/**
	 * An explicit provider wins; otherwise the current activity's presenter is used if that
	 * activity is a ScreenHost. When neither applies the result is null, and enterEditMode skips
	 * all popup work.
	 */
	private CardDialog getHeightProvider() {
		if (customHeightProvider != null) {
			return customHeightProvider;
		}

		if (MainApplication.getCurrentActivity() instanceof ScreenHost) {
			return ((ScreenHost) MainApplication.getCurrentActivity()).getPresenter();
		}
		return null;
	}

	public SubtaskView(Context context, Tables.T_REMINDER reminder, SubtaskListener subtaskSaver) {
		super(context);

		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getSize(new Point());

		this.reminder = reminder;
		this.subtaskSaver = subtaskSaver;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		swipeLayout = (SwipeLayout) View.inflate(context, LayoutResources.line_subtask, null);
		checkImage = (ImageView) swipeLayout.findViewById(ViewIds.check_view);
		upperText = (TextViewTag) swipeLayout.findViewById(ViewIds.upper_text);
		if (MainApplication.useTags) {
			upperText.setOnClickTagListener(new TagClickListener(this));
		}
		dragButton = (ImageButton) swipeLayout.findViewById(ViewIds.drag_image);
		microphoneButton = (ImageButton) swipeLayout.findViewById(ViewIds.microphone_button);
		upperText.setTypeface(MainApplication.getFont());
		upperText.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);

		editStub = (ViewStub) swipeLayout.findViewById(ViewIds.edit_text_stub);
		linesHolder = (LinearLayout) swipeLayout.findViewById(ViewIds.lines_holder);
		lastPathLines = linesHolder.findViewById(ViewIds.last_path_lines);
		View trashButton = swipeLayout.findViewById(ViewIds.trash_button);
		separator = swipeLayout.findViewById(ViewIds.separator);
		// These casts and child indexes follow the line_subtask structure: the first child of
		// linesHolder is a vertical LinearLayout holding the first two lines, and its second child
		// is the third line.
		ViewGroup verticalLine = (LinearLayout) linesHolder.getChildAt(0);
		firstLine = verticalLine.getChildAt(0);
		secondLine = verticalLine.getChildAt(1);
		thirdLine = linesHolder.getChildAt(1);


		// Dark-theme colors set here are overridden later by setColorPalette, if it is called.
		if (MainApplication.isDarkThemeActive()) {
			separator.setBackgroundColor(0x773A3A3C);
			firstLine.setBackgroundColor(0x773A3A3C);
			secondLine.setBackgroundColor(0x773A3A3C);
			thirdLine.setBackgroundColor(0x773A3A3C);
			trashButton.setBackgroundResource(DrawableResources.mojave_red_selector);
		}

		if (MainApplication.isNarrowHeight()) {
			ViewGroup contentHolder = (RelativeLayout) swipeLayout.findViewById(ViewIds.content_holder);
			contentHolder.setMinimumHeight(Utils.dpToPx(45.0F));
			trashButton.getLayoutParams().width = Utils.dpToPx(45.0F);
		}


		swipeLayout.setLayoutParams(params);
		this.addView(swipeLayout);
		editListener = new SubtaskClickHandler(this, 0);
		upperText.setOnClickListener(editListener);
		// Handler kind 2 is also constructed directly in exitEditMode when a saved subtask's text
		// is cleared, so both paths share one action.
		trashButton.setOnClickListener(new SubtaskClickHandler(this, 2));

		dragButton.setOnTouchListener(new DragTouchListener(this));
	}

	public final void enterEditMode() {
		separator.setVisibility(VISIBLE);
		inflateEditText();

		editing = true;
		keepKeyboard = MainApplication.isAutoNewItemEnabled();
		// With dragging disabled, the keyboard is never kept after editing ends.
		if (dragDisabled) {
			keepKeyboard = false;
		}

		editText.setVisibility(VISIBLE);
		editText.setKeepKeyboard(keepKeyboard);
		editText.setTextSize(Utils.getGlobalUpperFontSize(card));

		upperText.setVisibility(GONE);

		// Swipe stays off while editing; exitEditMode turns it back on only when text remains.
		swipeLayout.setSwipeEnabled(false);

		String text = upperText.getText().toString();
		editText.setText(text);
		if (text.length() > 0) {
			editText.setSelection(text.length());
		}

		SwipeView swipeView = null;
		if (swipeViewRef != null) {
			swipeView = (SwipeView) swipeViewRef.get();
		}

		// The provider receives the swipe view even when it is null, and in that case any popup it
		// is showing is dismissed.
		CardDialog heightProvider = getHeightProvider();
		if (heightProvider != null) {
			heightProvider.setSwipeView(swipeView);
			if (swipeView == null) {
				if (heightProvider.popupWindow != null) {
					if (heightProvider.popupWindow.isShowing()) {
						heightProvider.popupWindow.dismiss();
					}
				}
			}
		}


		heightProvider = getHeightProvider();
		if (heightProvider != null) {
			View editorView = editText;
			// Popup repositioning is posted only when a keyboard height is already known.
			if (heightProvider.keyboardHeight > 0) {
				if (editorView != null) {
					editorView.post(new PopupPositionRunnable(heightProvider, editorView, 1));
				}
			}
		}


		editText.postDelayed(new RunnableTask2(this, 2), 170);
	}

	public final void exitEditMode() {
		// Repeated calls after the first do nothing until enterEditMode sets editing again.
		if (editing) {
			editing = false;
			MainApplication.logDebug("Exit edit mode...");

			String text = null;
			if (editText != null) {
				text = editText.getText().toString();
				editText.setVisibility(GONE);
			}

			upperText.setVisibility(VISIBLE);

			// An editor that was never inflated leaves text null, which counts as empty here.
			if (TextUtils.isEmpty(text)) {
				upperText.setText(null);
				swipeLayout.setSwipeEnabled(false);
				separator.setVisibility(GONE);

				if (Utils.isSpeechEnabled()) {
					microphoneButton.setVisibility(VISIBLE);
				}
				// When a saved subtask's title is cleared, the trash handler kind 2 runs with a
				// null view; a placeholder row just stays empty.
				if (!TextUtils.equals(subtask.N_TITLE, text)) {
					subtask.N_TITLE = text;
					if (!newSubtask) {
						new SubtaskClickHandler(this, 2).onClick(null);
					}
				}
			} else {

				swipeLayout.setSwipeEnabled(true);
				microphoneButton.setVisibility(GONE);

				if (TextUtils.isEmpty(searchText)) {
					upperText.setText(text);
				} else {
					// Matching is case-insensitive: for text "Buy Milk" and search "milk", index
					// is 4, and characters 4 to 8 become bold and colored.
					int index = text.toLowerCase().indexOf(searchText.toLowerCase());
					if (index != -1) {
						SpannableString string = new SpannableString(text);
						string.setSpan(new StyleSpan(Typeface.BOLD), index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						string.setSpan(new ForegroundColorSpan(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFF2563EB), index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						upperText.setText(string);
					} else {
						upperText.setText(text);
					}
				}

				// Only a changed title is written back; the check icon is refreshed, the subtask
				// is passed to subtaskSaver.onSubtaskRemoved, and the row stops counting as new.
				if (!TextUtils.equals(subtask.N_TITLE, text)) {
					int id = subtask.N_DONE ? DrawableResources.ic_done_item : DrawableResources.ic_not_done_item;
					checkImage.setImageResource(id);
					subtask.N_TITLE = text;
					subtaskSaver.onSubtaskRemoved(this, subtask);
					this.newSubtask = false;
				}
			}

			// The keyboard stays up only when keepKeyboard is set, the field has text, the subtask
			// is not done and newSubtask is still true here. newSubtask is already false once a
			// changed title has been committed above. In every other case keepKeyboard is reset
			// and the keyboard is hidden.
			if (editText != null && (!keepKeyboard || (TextUtils.isEmpty(editText.getText()) || subtask.N_DONE || (!newSubtask)))) {
				keepKeyboard = false;

				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}

	public final void inflateEditText() {
		// A ViewStub can be inflated only once, so the editor is created on first use and reused
		// afterwards.
		if (editText == null) {
			editStub.inflate();

			editText = (EditTextBackEvent) swipeLayout.findViewById(ViewIds.edit_text);
			// A palette set before inflation still colors the editor; otherwise the theme default
			// applies.
			if (colorPalette != null) {
				editText.setTextColor(colorPalette.upperTextColor);
			} else {
				editText.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
			}
			// The same handler that receives taps on the text also receives the IME back and done
			// events.
			editText.setOnEditTextImeBackListener(editListener);
			editText.setOnEditTextImeDoneListener(editListener);
			editText.setTypeface(MainApplication.getFont());
			editText.addTextChangedListener(new SwitchingTextWatcher(this, 6));
		}
	}

	public Tables.T_SUBTASK getSubtask() {
		return subtask;
	}

	/**
	 * card is assigned only here, and enterEditMode reads it for the editor's font size.
	 */
	public void setColorPalette(Tables.T_CARD card, ColorPalette palette) {
		this.colorPalette = palette;
		upperText.setTextColor(palette.upperTextColor);
		separator.setBackgroundColor(colorPalette.linesColor);
		firstLine.setBackgroundColor(colorPalette.linesColor);
		secondLine.setBackgroundColor(colorPalette.linesColor);
		thirdLine.setBackgroundColor(colorPalette.linesColor);
		if (editText != null) {
			editText.setTextColor(colorPalette.upperTextColor);
		}

		this.card = card;
		upperText.setTextSize(Utils.getGlobalUpperFontSize(card));
	}

	public void setDragDisabled() {
		dragDisabled = true;
		dragButton.setVisibility(GONE);
	}

	public void setHeightProvider(CardDialog heightProvider) {
		customHeightProvider = heightProvider;
	}

	/**
	 * INVISIBLE rather than GONE keeps the row's layout size unchanged.
	 */
	public void setLastPathVisibility(boolean visible) {
		int value = visible ? VISIBLE : INVISIBLE;
		lastPathLines.setVisibility(value);
	}

	public void setSubtask(final Tables.T_SUBTASK subtask, boolean isLast, String searchText) {
		this.subtask = subtask;
		this.searchText = searchText;

		ImageView checkImage1 = checkImage;
		// A null subtask turns the row into the input placeholder: a fresh UUID, no drag, swipe or
		// check handling, hidden path lines, and the microphone only when speech is enabled.
		if (subtask == null) {
			this.subtask = new Tables.T_SUBTASK();
			this.subtask.N_ID = UUID.randomUUID().toString();
			this.subtask.N_REMINDER_ID = reminder.N_ID;

			checkImage1.setImageResource(DrawableResources.ic_empty_item);
			dragButton.setVisibility(GONE);
			swipeLayout.setSwipeEnabled(false);
			checkImage1.setOnClickListener(null);
			linesHolder.setVisibility(INVISIBLE);
			if (Utils.isSpeechEnabled()) {
				microphoneButton.setOnClickListener(new SubtaskClickHandler(this, 1));
				microphoneButton.setVisibility(VISIBLE);
			}

			newSubtask = true;

			separator.setVisibility(GONE);
		} else {
			checkImage1.setImageResource(subtask.N_DONE ? DrawableResources.ic_done_item : DrawableResources.ic_not_done_item);
			// The drag handle shows only when setDragDisabled has not been called.
			if (!dragDisabled) {
				dragButton.setVisibility(VISIBLE);
			} else {
				dragButton.setVisibility(GONE);
			}
			swipeLayout.setSwipeEnabled(true);
			checkImage1.setOnClickListener(new CheckClickListener(this));
			linesHolder.setVisibility(VISIBLE);
			newSubtask = false;
			microphoneButton.setVisibility(GONE);

			separator.setVisibility(VISIBLE);

		}

		if (TextUtils.isEmpty(searchText)) {
			upperText.setText(this.subtask.N_TITLE);
		} else {
			// The same case-insensitive highlight as in exitEditMode, applied to the bound title.
			int index = this.subtask.N_TITLE.toLowerCase().indexOf(searchText.toLowerCase());
			if (index != -1) {
				SpannableString string = new SpannableString(this.subtask.N_TITLE);
				string.setSpan(new StyleSpan(Typeface.BOLD), index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				string.setSpan(new ForegroundColorSpan(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFF2563EB), index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				upperText.setText(string);
			} else {
				upperText.setText(this.subtask.N_TITLE);
			}
		}

		// The last row hides its trailing path lines.
		if (isLast) {
			setLastPathVisibility(false);
		} else {
			setLastPathVisibility(true);
		}
	}

	/**
	 * Kept weakly; enterEditMode handles the case where it has been cleared.
	 */
	public void setSwipeView(SwipeView swipeView) {
		this.swipeViewRef = new WeakReference(swipeView);
	}


}
