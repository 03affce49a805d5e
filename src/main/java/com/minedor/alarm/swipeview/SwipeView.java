/*
 * Shows one reminder as a list row whose front layout slides sideways over a back layout of action
 * buttons, and whose title label can swap for an inline editor. The constructor inflates both
 * layouts and wires their listeners. setReminder then binds a reminder and card, creating a blank
 * reminder when none is given, and setViewAndColor paints the row from the card's ColorPalette.
 * enterEditMode and exitEditMode swap the label for the editor, save the title and report to
 * reminderListener. The open and close methods animate the front layout by leftWidth or
 * rightWidth. setReminder must run before onMeasure, the edit-mode methods or setViewAndColor,
 * since they read reminder and palette without checks.
 */
package com.minedor.alarm.swipeview;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

import unnamed.CardDialog;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.ViewIds;
import unnamed.LayoutResources;
import unnamed.ReminderClickListener2;
import unnamed.TimePickerDialog;
import unnamed.DuplicateClickListener;
import unnamed.SwipeClickHandler;
import unnamed.EditTextTouchListener;
import unnamed.ReminderEntryDialog;
import unnamed.ViewCollapseRunnable;
import unnamed.LayoutChangeListener;
import unnamed.SlideAnimation;
import unnamed.ClickDispatcher2;
import unnamed.ReminderDialog;
import unnamed.ButtonClickListener;
import unnamed.SwitchingTextWatcher;
import unnamed.NamedCounter;
import unnamed.SwipeViewClickListener;
import unnamed.SwipeViewListener;
import unnamed.LeftCloseListener;
import unnamed.ReminderListener2;
import unnamed.RightOpenListener;
import unnamed.FrontTouchListener;
import unnamed.LeftOpenListener;
import unnamed.ScreenHost;
import unnamed.HeightAdjuster;
import unnamed.SubtaskAnimator;
import unnamed.SwipeReminderBinder;
import unnamed.RightCloseListener;
import unnamed.TrashClickListener;
import unnamed.ViewSwipeClickListener;
import unnamed.BaseCardFragment;
import unnamed.NameCodePair;
import unnamed.TouchDispatcher;
import unnamed.SuggestionsHelper;
import unnamed.SwitchingCallback;

/**
 * Holds the views of one row together with the per-row flags that the helper listener classes read
 * and write through these public fields.
 */
public class SwipeView extends RippleLayout {
    /**
     * Set to 0 in the static block below.
     */
    public static final int NONE;
    /**
     * exitEditMode sets this to true when it saves a new item and does not fire the follow-up
     * callback itself. Nothing in this class sets it back to false.
     */
    public boolean needOpenInfo;
    /**
     * Stays null until enterEditMode first inflates editTextStub. Every other method that touches
     * it checks for null first.
     */
    public EditTextBackEvent titleEdit;
    public ReminderDialog reminderDialog;
    public TimePickerDialog timePickerDialog;
    /**
     * Bound by setReminder. onMeasure, the edit-mode methods and setViewAndColor read it without a
     * null check.
     */
    public Tables.T_REMINDER reminder;
    /**
     * Copied from N_REMOVE_MARKER by setReminder when a stored reminder is bound.
     */
    public boolean removed;
    /**
     * True when the bound reminder's N_ID is empty. In that case setReminder swaps the check icon
     * for an archive icon and turns the clock button into a restore button.
     */
    public boolean archived;
    public Tables.T_CARD card;
    public ColorPalette palette;
    /**
     * Set to true at the start of every open or close animation. This class never clears it.
     */
    public boolean animating;
    /**
     * setReminder copies this from N_DONE and forces it to true for archived rows.
     */
    public boolean disableLeftBracing;
    public ReminderEntryDialog entryDialog;
    public SuggestionsHelper suggestionsHelper;
    /**
     * Decides whether exitEditMode and hideKeyboard leave the soft keyboard up. enterEditMode
     * takes it from the auto-new-item setting and forces it to false when disableNewItem is set.
     */
    public boolean keepKeyboard;
    /**
     * exitEditMode clears this before it removes an existing item whose title was emptied.
     */
    public String removeQuestion;
    public BaseCardFragment cardFragment;
    public boolean disableNewItem;
    public boolean remaining;
    public boolean hideComplectedSubtask;
    /**
     * The search text that setReminderFiltered highlights in the title, the note and the lower
     * line.
     */
    public String filterText;
    public SwipeViewListener onEditModeListener;
    /**
     * True while the row holds the blank reminder that setReminder made for a null input. The
     * first non-empty title commit in exitEditMode clears it and saves the reminder.
     */
    public boolean newItem;
    public final SwipeClickHandler swipeClickHandler = new SwipeClickHandler(this);
    public final FrontTouchListener frontTouchListener = new FrontTouchListener(this);
    public final ButtonClickListener buttonClickListener = new ButtonClickListener(this);
    public boolean needRemoveAnimation;
    /**
     * Field initialisers run after super(context), so getContext() already returns the context
     * passed in. Used to turn dp values into pixels.
     */
    public final float density = getContext().getResources().getDisplayMetrics().density;
    public final ReminderListener2 reminderListener;
    /** The same listener, under the name SwipeClickHandler reads. */
    public final ReminderListener2 swipeListener;
    /**
     * Row minimum height, read from the thin or the normal dimension resource. setReminder applies
     * it again on every full rebind.
     */
    public final int lineHeight;
    /**
     * The constructor sets this to one function button's width. setReminder resets it to two
     * buttons' width on every bind.
     */
    public int rightWidth;
    /**
     * One function button's width. The archived branch of setReminder recomputes it as half of
     * rightWidth, which gives the same one-button value.
     */
    public int leftWidth;
    public final LinearLayout frontLayout;
    public final TextView upperText;
    public final TextView lowerText;
    public final ImageView checkView;
    /**
     * Holds the title editor until enterEditMode inflates it. A ViewStub can only be inflated
     * once, which is why titleEdit is checked for null before that call.
     */
    public final ViewStub editTextStub;
    public final LinearLayout separator;
    public final ImageButton expandButton;
    public final LinearLayout subtaskHolder;
    public final LinearLayout subtaskButtonHolder;
    public final TextView subtaskCountView;
    public final SubtaskAnimator subtaskAnimator;
    public final LinearLayout subtaskLinePath;
    public final RelativeLayout frontHolder;
    public final ImageButton attachmentButton;
    public final ImageButton noteButton;
    public final ImageButton infoButton;
    public final TextView importantText;
    public final TextView noteText;
    public final LinearLayout backLayout;
    public final ImageView trashButton;
    public final ImageView clockButton;
    public final ImageView duplicateButton;
    public final ImageView fastClockButton;
    /**
     * The first child of subtaskLinePath.
     */
    public final View subtaskLineView;

    static {
        NONE = 0;
    }

    /**
     * The constructor picks the thin or the normal sizes and layouts, inflates the front and back
     * layouts, and looks up every child view. It then attaches click and touch listeners and adds
     * the two layouts to this view.
     */
    public SwipeView(Context context, ReminderListener2 reminderListener) {
        super(context);
        this.needRemoveAnimation = true;

        this.reminderListener = reminderListener;
        this.swipeListener = reminderListener;
        int min;
        int function_button_size;

        int versionId;
        int versionId2;

        // On narrow-height screens the row uses the thin line height, button size and layouts. The
        // same test picks the button size again in setReminder.
        if (MainApplication.isNarrowHeight()) {
            min = (int) context.getResources().getDimension(DimenIds.list_line_height_thin);
            this.lineHeight = min;
            function_button_size = (int) context.getResources().getDimension(DimenIds.function_button_size_thin);
            this.rightWidth = function_button_size;

            versionId = LayoutResources.swipe_back_layout_thin;
            versionId2 = LayoutResources.swipe_front_layout_thin;
        } else {
            min = (int) context.getResources().getDimension(DimenIds.list_line_height);
            this.lineHeight = min;
            function_button_size = (int) context.getResources().getDimension(DimenIds.function_button_size);
            this.rightWidth = function_button_size;

            versionId = LayoutResources.swipe_back_layout;
            versionId2 = LayoutResources.swipe_front_layout;
        }

        // Both swipe widths start at one button, so each side reveals one button until setReminder
        // widens the right side.
        this.leftWidth = function_button_size;

        setMinimumHeight(min);
        // MATCH_PARENT in both directions and centred vertically. The back layout below gets the
        // same parameters written as -1 and RelativeLayout rule 15.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout linearLayout = (LinearLayout) View.inflate(context, versionId2, null);
        this.frontLayout = linearLayout;
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = (TextView) this.frontLayout.findViewById(ViewIds.upper_text);
        this.upperText = textView;
        textView.setLinkTextColor(-2364674);
        this.lowerText = (TextView) this.frontLayout.findViewById(ViewIds.lower_text);
        this.checkView = (ImageView) this.frontLayout.findViewById(ViewIds.check_view);
        this.editTextStub = (ViewStub) this.frontLayout.findViewById(ViewIds.edit_text_stub);
        this.separator = (LinearLayout) this.frontLayout.findViewById(ViewIds.separator);

        this.expandButton = (ImageButton) this.frontLayout.findViewById(ViewIds.expand_button);
        this.subtaskHolder = (LinearLayout) this.frontLayout.findViewById(ViewIds.subtask_holder);
        this.subtaskButtonHolder = (LinearLayout) this.frontLayout.findViewById(ViewIds.subtask_button_holder);

        this.subtaskCountView = (TextView) this.frontLayout.findViewById(ViewIds.subtask_count_view);
        this.subtaskCountView.setTypeface(MainApplication.getFont());
        this.subtaskAnimator = new SubtaskAnimator(this);
        LinearLayout linearLayout3 = (LinearLayout) this.frontLayout.findViewById(ViewIds.subtask_line_path);
        this.subtaskLinePath = linearLayout3;
        this.subtaskLineView = linearLayout3.getChildAt(0);
        this.frontHolder = (RelativeLayout) this.frontLayout.findViewById(ViewIds.front_holder);
        this.attachmentButton = (ImageButton) this.frontLayout.findViewById(ViewIds.attachment_button);

        this.noteButton = (ImageButton) this.frontLayout.findViewById(ViewIds.note_button);
        // noteButton is the only looked-up view checked for null, so a layout may leave it out.
        // Every other id must exist, or the calls below would fail.
        if (this.noteButton != null) {
            this.noteButton.setOnClickListener(new SwipeViewClickListener(this));
        }

        this.infoButton = (ImageButton) this.frontLayout.findViewById(ViewIds.info_button);
        this.importantText = (TextView) this.frontLayout.findViewById(ViewIds.important_text);
        this.noteText = (TextView) this.frontLayout.findViewById(ViewIds.note_text);

        // Only the front layout gets left padding. The back layout's buttons keep their full
        // width.
        this.frontLayout.setPadding((int) getResources().getDimension(DimenIds.swipe_padding), 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams2.addRule(15);
        this.backLayout = (LinearLayout) View.inflate(context, versionId, null);
        this.backLayout.setLayoutParams(layoutParams2);
        this.trashButton = (ImageView) this.backLayout.findViewById(ViewIds.trash_button);
        this.clockButton = (ImageView) this.backLayout.findViewById(ViewIds.clock_button);
        this.duplicateButton = (ImageView) this.backLayout.findViewById(ViewIds.duplicate_button);
        this.fastClockButton = (ImageView) this.backLayout.findViewById(ViewIds.fast_clock_button);

        // Back-side buttons: trash and duplicate have their own listeners, while info, clock and
        // fast-clock share buttonClickListener, which tells them apart by the view it receives.
        this.trashButton.setOnClickListener(new TrashClickListener(this));
        this.duplicateButton.setOnClickListener(new DuplicateClickListener(this));
        this.upperText.setOnClickListener(this.swipeClickHandler);
        this.upperText.setTypeface(MainApplication.getFont());
        this.lowerText.setTypeface(MainApplication.getFont());
        this.importantText.setTypeface(MainApplication.getFont());
        this.checkView.setOnClickListener(new ReminderClickListener2(this));
        this.infoButton.setOnClickListener(this.buttonClickListener);
        this.clockButton.setOnClickListener(this.buttonClickListener);
        this.fastClockButton.setOnClickListener(this.buttonClickListener);
        // setOnClickListener makes a view clickable, so these calls must come after the listeners
        // above. Otherwise the label, check and info views would start out clickable.
        this.upperText.setClickable(false);
        this.checkView.setClickable(false);
        this.infoButton.setClickable(false);
        // The dark theme gives the back layout a black background and dark selectors for its
        // buttons.
        if (MainApplication.isDarkThemeActive()) {
            this.backLayout.setBackgroundColor(Color.BLACK);
            this.trashButton.setBackgroundResource(DrawableResources.mojave_red_selector);
            this.clockButton.setBackgroundResource(DrawableResources.selector_mojave_dark);
            this.duplicateButton.setBackgroundResource(DrawableResources.selector_mojave_dark);
            this.fastClockButton.setBackgroundResource(DrawableResources.selector_mojave_dark);
        }
        // The back layout is added first so the front layout draws on top of it and hides the
        // buttons until it slides away.
        addView(this.backLayout);
        addView(this.frontLayout);
        this.frontLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
        // Touches on the front layout go to frontTouchListener. The note text gets its own
        // TouchDispatcher below.
        this.frontLayout.setOnTouchListener(this.frontTouchListener);
        this.noteText.setOnTouchListener(new TouchDispatcher(this, 3));
    }

    /**
     * Static access to the CardDialog of the current activity, for code that only holds a
     * SwipeView.
     */
    public static CardDialog heightProviderOf(SwipeView view) {
        return view.getHeightProvider();
    }

    /**
     * Attaches the given row to the current screen's CardDialog and shows or hides its popup to
     * match. When the current activity is not a ScreenHost, this does nothing.
     */
    private void setSwipeViewFloatingBar(SwipeView view) {
        CardDialog provider = getHeightProvider();
        if (provider != null) {
            provider.setSwipeView(view);

            // Passing null detaches the floating bar and hides it. A non-null view shows it only
            // once a keyboard height is known (non-zero). It is placed at screenHeight -
            // keyboardHeight, e.g. 2000 - 800 = 1200.
            PopupWindow popupWindow = provider.popupWindow;

            if (view == null) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    provider.popupWindow.dismiss();
                }
            } else {
                if (popupWindow != null && !popupWindow.isShowing()) {
                    int i = provider.keyboardHeight;
                    if (i != 0) {
                        provider.popupWindow.showAt(provider.screenHeight - i);
                    }
                }
            }
        }
    }

    /**
     * Returns the presenter of the current activity when that activity is a ScreenHost, and null
     * otherwise. Every caller checks for null.
     */
    private CardDialog getHeightProvider() {
        Activity activity = MainApplication.getCurrentActivity();
        return activity instanceof ScreenHost ? ((ScreenHost) activity).getPresenter() : null;
    }

    /**
     * setViewAndColor uses this for the title's glow while the item is not done. Done and removed
     * rows set the radius to 0.
     */
    private float getUpperTextShadowRadius() {
        return MainApplication.TEXT_SHADOW_RADIUS * 0.45f;
    }

    /**
     * When the row's bounds change, the back layout's height is set to the row's own height so the
     * action buttons cover the whole row. Example: top 0, bottom 180 gives a back height of 180.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            LinearLayout linearLayout = this.backLayout;
            linearLayout.getLayoutParams().height = bottom - top;
            linearLayout.requestLayout();
        }
        // requestLayout above only schedules another pass. The current pass still lays out the
        // children through super with the old back height.
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * After the normal measure, rows that are not done, not removed, not collapsed and have a
     * title queue a HeightAdjuster. The frontHolder.getHeight() check skips rows that have never
     * been laid out.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.reminder.N_DONE && !this.reminder.N_REMOVE_MARKER && !this.reminder.N_CHILD_COLLAPSED) {
            if (!Utils.isEmpty(this.reminder.N_TITLE) && this.frontHolder.getHeight() != 0) {
                // Posting delays the adjustment until after the current measure and layout pass. A
                // new runnable is queued on each qualifying measure.
                this.frontHolder.post(new HeightAdjuster(this));
            }
        }
    }

    public BaseCardFragment getCardFragment() {
        return this.cardFragment;
    }

    /**
     * Bounds of the title label in window coordinates. Example: location (40, 300) with width 600
     * and height 90 gives the Rect (40, 300, 640, 390).
     */
    public Rect getEditRect() {
        Rect rect = new Rect();
        int[] location = new int[2];
        this.upperText.getLocationInWindow(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + this.upperText.getWidth();
        rect.bottom = rect.top + this.upperText.getHeight();
        return rect;
    }

    public Tables.T_REMINDER getReminder() {
        return this.reminder;
    }

    /**
     * Prefers the editor's text. Falls back to the label when there is no editor yet or its text
     * is empty.
     */
    public String getTitleText() {
        String text = this.titleEdit != null ? this.titleEdit.getText().toString() : "";
        if (TextUtils.isEmpty(text)) {
            return this.upperText.getText().toString();
        }
        return text;
    }

    public TextView getUpperTextView() {
        return this.upperText;
    }

    /**
     * Starts title editing in one of two ways. With fast_time_enter on, it opens a
     * ReminderEntryDialog. Otherwise it swaps the label for the inline editor, and the editor may
     * show suggestions.
     */
    public final void enterEditMode() {
        // Runs when there is no current activity, or when the current activity is not reported
        // unavailable.
        if (MainApplication.getCurrentActivity() == null || !MainApplication.isCurrentActivityUnavailable()) {
            if (this.onEditModeListener != null) {
                // onEditModeStarted fires before any early return below. It fires even when no
                // editing actually starts.
                this.onEditModeListener.onEditModeStarted(this);
            }
            // The stub is inflated, and the editor's listeners attached, only the first time.
            // Later calls reuse the same editor.
            if (this.titleEdit == null) {
                this.editTextStub.inflate();
                this.titleEdit = (EditTextBackEvent) this.frontLayout.findViewById(ViewIds.edit_text);
                this.titleEdit.setOnEditTextImeBackListener(SwipeView.this.swipeClickHandler);
                this.titleEdit.setOnEditTextImeDoneListener(SwipeView.this.swipeClickHandler);
                this.titleEdit.setTypeface(MainApplication.getFont());
                this.titleEdit.setOnTouchListener(new EditTextTouchListener(this));
                this.titleEdit.addTextChangedListener(new SwitchingTextWatcher(this, 7));
            }
            this.titleEdit.setTextColor(this.palette.upperTextColor);
            this.keepKeyboard = MainApplication.isAutoNewItemEnabled();
            if (this.disableNewItem) {
                this.keepKeyboard = false;
            }
            // Fast entry path: any dialog still showing is closed and replaced. The method returns
            // before the inline editor is touched. If the activity is missing or finishing, the
            // method ends without doing anything else.
            if (MainApplication.getAppPreferences().getBoolean("fast_time_enter", false)) {
                if (this.entryDialog != null && this.entryDialog.isShowing()) {
                    this.entryDialog.dismiss();
                    this.entryDialog = null;
                }
                if (MainApplication.getCurrentActivity() != null && !MainApplication.getCurrentActivity().isFinishing()) {
                    // On the "planning" card, a reminder with no time takes its expanded group
                    // value as its time. setReminderGroup sets that value.
                    if (this.reminder.N_TIME == 0 && TextUtils.equals("planning", this.card.N_ID) && this.reminder.O_EXPANDED_GROUP > 0) {
                        this.reminder.N_TIME = this.reminder.O_EXPANDED_GROUP;
                    }

                    this.entryDialog = new ReminderEntryDialog(MainApplication.getCurrentActivity(), this.reminder, new SwipeReminderBinder(this));

                    this.entryDialog.pending = true;
                    this.entryDialog.dimBackground = true;
                    this.entryDialog.show();
                    return;
                }
            } else if (MainApplication.isEditMode() || this.reminder.N_REMOVE_MARKER) {
                return;
            } else {
                // Marks this row as the app's edit target, shows the floating bar and reports the
                // item as toggled on before it shows the editor.
                MainApplication.enterEditMode(this);
                setSwipeViewFloatingBar(this);
                this.reminderListener.onItemToggled(this.reminder, true);
                this.titleEdit.setVisibility(View.VISIBLE);
                // Drops any previous suggestion helper so its watcher and focus listener are
                // detached before a new one is built.
                cancelSuggestions();
                // Suggestions are on unless the "input_suggestions" preference is set to false.
                if (MainApplication.getAppPreferences().getBoolean("input_suggestions", true) && this.titleEdit != null && this.card != null) {
                    String cardId = this.card.N_ID;
                    ArrayList<NameCodePair> arrayList = new ArrayList<NameCodePair>();
                    if (!TextUtils.isEmpty(cardId)) {
                        // Titles of open items are skipped; the remaining recent titles are counted by frequency.
                        Cursor query;
                        HashSet<String> hashSet = new HashSet<String>();
                        // The first query collects the lower-cased, trimmed titles of open items
                        // on this card. Those titles are never offered as suggestions.
                        String sql = "SELECT DISTINCT N_TITLE FROM T_REMINDER WHERE N_REMOVE_MARKER = 0 AND N_DONE = 0 AND N_CARD_ID = " + Tables.quotes(cardId) + " AND N_TITLE IS NOT NULL AND N_TITLE <> ''";
                        query = DatabaseHelper.getInstance().execCursorQuery(sql);
                        if (query != null) {
                            query.moveToFirst();
                            while (!query.isAfterLast()) {
                                String title = query.getString(0);
                                String trim = title != null ? title.trim() : null;
                                if (!TextUtils.isEmpty(trim)) {
                                    hashSet.add(trim.toLowerCase(Locale.getDefault()));
                                }
                                query.moveToNext();
                            }
                            query.close();
                        }
                        HashMap<String, NamedCounter> hashMap = new HashMap<String, NamedCounter>();
                        // The second query reads up to 500 titles on this card, newest first, done
                        // items included. Titles are counted under a trimmed, lower-cased key, and
                        // the first spelling seen is kept for display. Example: "Milk", "milk "
                        // and "MILK" with no open "milk" give one entry "Milk" with count 3. If
                        // "milk" is still open, none of them count.
                        sql = "SELECT N_TITLE FROM T_REMINDER WHERE N_REMOVE_MARKER = 0 AND N_CARD_ID = " + Tables.quotes(cardId) + " AND N_TITLE IS NOT NULL AND N_TITLE <> '' ORDER BY N_MODIFY_TIME DESC LIMIT 500";
                        query = DatabaseHelper.getInstance().execCursorQuery(sql);
                        if (query != null) {
                            query.moveToFirst();
                            while (!query.isAfterLast()) {
                                String title = query.getString(0);
                                String trimmed = title != null ? title.trim() : null;

                                if (!TextUtils.isEmpty(trimmed)) {
                                    String key = trimmed.toLowerCase(Locale.getDefault());
                                    if (!hashSet.contains(key)) {
                                        NamedCounter namedCounter = hashMap.get(key);
                                        if (namedCounter == null) {
                                            namedCounter = new NamedCounter(trimmed);
                                            hashMap.put(key, namedCounter);
                                        }
                                        namedCounter.count++;
                                    }
                                }
                                query.moveToNext();
                            }
                            query.close();
                        }
                        for (NamedCounter nameCountPair : hashMap.values()) {
                            arrayList.add(new NameCodePair(nameCountPair.name, nameCountPair.count));
                        }
                    }
                    // A helper is built only when some candidates exist. It is started only when
                    // its own suggestions list is not empty.
                    if (arrayList.size() != 0) {

                        this.suggestionsHelper = new SuggestionsHelper(this.titleEdit, arrayList);
                        this.suggestionsHelper.callback = new SwitchingCallback(this, 20);
                        if (!this.suggestionsHelper.suggestions.isEmpty()) {

                            EditText input = this.suggestionsHelper.editText;
                            SwitchingTextWatcher textWatcher = this.suggestionsHelper.textWatcher;

                            // Removing before adding keeps the watcher from being registered twice
                            // when the same editor is reused.
                            input.removeTextChangedListener(textWatcher);
                            input.addTextChangedListener(textWatcher);
                            // Saves the editor's existing focus listener so cancelSuggestions can
                            // restore it. If the helper's own listener is already installed, the
                            // saved one is kept instead of being overwritten with it.
                            if (input.getOnFocusChangeListener() != this.suggestionsHelper.focusListener) {
                                this.suggestionsHelper.previousFocusListener = input.getOnFocusChangeListener();
                            }
                            input.setOnFocusChangeListener(this.suggestionsHelper.focusListener);

                            // Any pending show is cancelled and a new one is queued 180 ms later,
                            // so only one suggestion popup is scheduled.
                            this.suggestionsHelper.handler.removeCallbacks(this.suggestionsHelper.showRunnable);
                            this.suggestionsHelper.handler.postDelayed(this.suggestionsHelper.showRunnable, 180);
                        }
                    }
                }
                this.titleEdit.setKeepKeyboard(this.keepKeyboard);
                this.titleEdit.setTextSize(Utils.getGlobalUpperFontSize(this.card));
                this.upperText.setVisibility(View.GONE);
                String charSequence = this.upperText.getText().toString();
                // The editor starts with the label's current text, with the cursor at its end. The
                // label is hidden while editing.
                this.titleEdit.setText(charSequence);
                if (charSequence.length() > 0) {
                    this.titleEdit.setSelection(charSequence.length());
                }
                // Queues a ViewCollapseRunnable in mode 4 to run 177 ms after the editor is set
                // up.
                this.titleEdit.postDelayed(new ViewCollapseRunnable(this, 4), 177);
            }
        }
    }

    /**
     * Undoes what enterEditMode set up for the suggestions. The focus listener is put back only if
     * the helper's own listener is still installed, so one set by other code is left alone.
     */
    public final void cancelSuggestions() {
        if (this.suggestionsHelper != null) {

            this.suggestionsHelper.handler.removeCallbacks(this.suggestionsHelper.showRunnable);
            EditText input = this.suggestionsHelper.editText;
            SwitchingTextWatcher textWatcher = this.suggestionsHelper.textWatcher;
            input.removeTextChangedListener(textWatcher);
            if (input.getOnFocusChangeListener() == this.suggestionsHelper.focusListener) {
                input.setOnFocusChangeListener(this.suggestionsHelper.previousFocusListener);
            }
            this.suggestionsHelper.previousFocusListener = null;
            this.suggestionsHelper.dismiss();

            this.suggestionsHelper = null;
        }
    }

    /**
     * Clears focus only from the title editor and tells its parent to drop it as the focused
     * child.
     */
    @Override
    public final void clearFocus() {
        if (this.titleEdit != null) {
            if (this.titleEdit.hasFocus()) {
                this.titleEdit.clearFocus();
            }
            ViewParent parent = this.titleEdit.getParent();
            if (parent != null) {
                parent.clearChildFocus(this.titleEdit);
            }
        }
    }

    /**
     * Slides the front layout back from -leftWidth to 0 over 100 ms. Runs only while O_OPEN_LEFT
     * is set. LeftCloseListener handles the animation's end.
     */
    public final void closeLeft() {
        if (this.reminder.O_OPEN_LEFT) {
            this.animating = true;
            int i = -this.leftWidth;
            LinearLayout linearLayout = this.frontLayout;
            Animation slideAnimation = new SlideAnimation(linearLayout, 257, i, 0);
            slideAnimation.setDuration(100);
            slideAnimation.setAnimationListener(new LeftCloseListener(this));
            linearLayout.startAnimation(slideAnimation);
        }
    }

    /**
     * Same as closeLeft but starts from +rightWidth. Opening uses the same distances, with 256
     * where closing uses 257.
     */
    public final void closeRight() {
        if (this.reminder.O_OPEN_RIGHT) {
            this.animating = true;
            int i = this.rightWidth;
            LinearLayout linearLayout = this.frontLayout;
            Animation slideAnimation = new SlideAnimation(linearLayout, 257, i, 0);
            slideAnimation.setDuration(100);
            slideAnimation.setAnimationListener(new RightCloseListener(this));
            linearLayout.startAnimation(slideAnimation);
        }
    }

    /**
     * Each close checks its own flag, so calling both only animates the side that is open.
     */
    public final void closeSwipe() {
        closeLeft();
        closeRight();
    }

    /**
     * Commits the title typed in the editor, restores the label and, unless skipCallbacks is set,
     * reports the change to reminderListener. An empty title removes an existing item or resets a
     * new one. A non-empty title saves a new item or reports an edited one.
     */
    public final void exitEditMode(boolean skipCallbacks) {
        String charSequence;
        if (MainApplication.isNarrowHeight()) {
            // Narrow screens cap the title at 4 lines again after editing.
            this.upperText.setMaxLines(4);
        }
        if (this.subtaskHolder != null) {
            // Subtask rows inside this row leave edit mode too.
            for (int i = 0; i < this.subtaskHolder.getChildCount(); i++) {
                View childAt = this.subtaskHolder.getChildAt(i);
                if ((childAt instanceof SubtaskView)) {
                    ((SubtaskView) childAt).exitEditMode();
                }
            }
        }
        MainApplication.logDebug("Exit edit mode...");

        MainApplication.exitEditMode();
        cancelSuggestions();

        if (this.onEditModeListener != null) {
            this.onEditModeListener.onEditModeFinished();
        }
        if (this.titleEdit != null) {
            charSequence = this.titleEdit.getText().toString();
            if (charSequence.length() > 0) {
                // Strip trailing line breaks.
                int lastIndexOf = charSequence.lastIndexOf("\n");
                while (true) {
                    if (lastIndexOf == -1 || lastIndexOf != charSequence.length() - 1) {
                        break;
                    }
                    charSequence = charSequence.substring(0, lastIndexOf);
                    lastIndexOf = charSequence.lastIndexOf("\n");

                }
            }
            this.titleEdit.setVisibility(View.GONE);
        } else {
            charSequence = this.upperText.getText().toString();
        }
        this.upperText.setVisibility(View.VISIBLE);
        this.reminderListener.onItemToggled(this.reminder, false);

        ImageButton imageButton = this.infoButton;
        // An empty title removes an existing item through TrashClickListener. For a new item it
        // clears the row and the reminder's time, place and important fields, and the item stays
        // blank.
        if (TextUtils.isEmpty(charSequence)) {
            if (!this.newItem) {
                this.removeQuestion = null;
                new TrashClickListener(this).remove();
            } else {
                this.lowerText.setVisibility(View.GONE);
                // The info button is reused as a microphone button on blank rows when speech is
                // enabled. Otherwise it is hidden.
                if (!Utils.isSpeechEnabled()) {
                    imageButton.setVisibility(View.GONE);
                } else {
                    imageButton.setImageResource(this.palette.microphoneImageId);
                }
                this.checkView.setImageResource(this.palette.emptyImageId);
                this.upperText.setText(null);
                this.reminder.N_TITLE = "";
                Tables.T_REMINDER current = this.reminder;
                current.N_GEOLOCATION = false;
                current.N_TIME = 0;
                current.N_BEFORE_TIME = 0;
                current.N_ADDRESS = null;
                current.N_ORIGIN_TIME = 0;
                current.N_IMPORTANT = false;
                this.importantText.setVisibility(View.GONE);
                this.noteText.setText(null);
                this.separator.setVisibility(View.GONE);
            }
        } else {
            // A non-empty title goes to both the label and the reminder before anything is saved.
            this.upperText.setText(charSequence);
            this.reminder.N_TITLE = charSequence;

            // A new item gets its notification id and list order only now, and is saved once.
            if (this.newItem) {
                this.newItem = false;
                this.reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
                this.reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
                this.reminder.save();
                // If the card is not a calendar card, or the item already has a time,
                // reminderListener.onItemDelete is called. With skipCallbacks set, needOpenInfo is
                // raised instead.
                if (!MainApplication.isCalendarId(this.card.N_ID) || this.reminder.N_TIME != 0) {
                    if (!skipCallbacks) {
                        this.reminderListener.onItemDelete(this.reminder);
                    } else {
                        this.needOpenInfo = true;
                    }
                } else {
                    // A calendar item saved without a time gets one an hour ahead (3,600,000 ms
                    // after now). The info button's click is then fired unless skipCallbacks is
                    // set.
                    this.reminder.N_TIME = System.currentTimeMillis() + 3600000;
                    this.needOpenInfo = true;
                    if (!skipCallbacks) {
                        this.buttonClickListener.onClick(imageButton);
                    }
                }
            } else if (!skipCallbacks) {
                // An edited existing item is reported through onItemSwitched with false.
                this.reminderListener.onItemSwitched(this.reminder, false);
            }
            imageButton.setImageResource(this.palette.infoImageId);
        }
        setSwipeViewFloatingBar(null);
        // The keyboard is left up only when keepKeyboard is set, the editor has text, the row is
        // not swiped open and the item is not done. With no editor there is nothing to hide.
        if (this.titleEdit == null || this.keepKeyboard && !TextUtils.isEmpty(this.titleEdit.getText())
                && !this.reminder.O_OPEN_LEFT
                && !this.reminder.O_OPEN_RIGHT
                && !this.reminder.N_DONE) {

            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard under the same test as exitEditMode, except that N_DONE is not part of it
     * here. While the app is in edit mode, this runs the full exitEditMode with callbacks instead
     * of only hiding the keyboard.
     */
    public final void hideKeyboard() {
        if (this.titleEdit != null && (!this.keepKeyboard || TextUtils.isEmpty(this.titleEdit.getText()) || this.reminder.O_OPEN_LEFT || this.reminder.O_OPEN_RIGHT)) {
            if (MainApplication.isEditMode()) {
                exitEditMode(false);
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
        }
    }

    /**
     * Open means either side's flag on the reminder is set.
     */
    public final boolean isOpen() {
        return this.reminder.O_OPEN_RIGHT || this.reminder.O_OPEN_LEFT;
    }

    /**
     * Runs only while the left side is closed. It animates by the same -leftWidth distance as
     * closeLeft, using 256 and LeftOpenListener.
     */
    public final void openLeft() {
        if (!this.reminder.O_OPEN_LEFT) {

            this.animating = true;
            int i = -this.leftWidth;
            LinearLayout linearLayout = this.frontLayout;
            Animation slideAnimation = new SlideAnimation(linearLayout, 256, i, 0);
            slideAnimation.setDuration(100);
            slideAnimation.setAnimationListener(new LeftOpenListener(this));
            linearLayout.startAnimation(slideAnimation);
        }
    }

    /**
     * Runs only while the right side is closed. It animates by +rightWidth, the same distance as
     * closeRight.
     */
    public final void openRight() {
        if (!this.reminder.O_OPEN_RIGHT) {
            this.animating = true;
            int i = this.rightWidth;
            LinearLayout linearLayout = this.frontLayout;
            Animation slideAnimation = new SlideAnimation(linearLayout, 256, i, 0);
            slideAnimation.setDuration(100);
            slideAnimation.setAnimationListener(new RightOpenListener(this));
            linearLayout.startAnimation(slideAnimation);
        }
    }

    /**
     * Snaps the front layout back with no animation by clearing its margins, and resets both open
     * flags.
     */
    public final void resetSwipe() {
        LinearLayout linearLayout = this.frontLayout;
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) this.frontLayout.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(marginLayoutParams);
        this.reminder.O_OPEN_RIGHT = false;
        this.reminder.O_OPEN_LEFT = false;
    }

    /**
     * Queues a ViewCollapseRunnable in mode 1 to run 10 ms later on this view.
     */
    public final void scheduleRefresh() {
        postDelayed(new ViewCollapseRunnable(this, 1), 10);
    }

    public void setCardFragment(BaseCardFragment baseCardFragment) {
        this.cardFragment = baseCardFragment;
    }

    /**
     * Padding is 10 dp on every side, cut to whole pixels. Example: density 2.625 gives 26.25,
     * which becomes 26 px.
     */
    public void setCheckImageResource(int resId) {
        this.checkView.setImageResource(resId);
        int padding = (int) (10.0f * this.density);
        this.checkView.setPadding(padding, padding, padding, padding);
    }

    public void setDisableLeftBracing(boolean disable) {
        this.disableLeftBracing = disable;
    }

    public void setDisableNewItem(boolean disable) {
        this.disableNewItem = disable;
    }

    public void setHideComplectedSubtask(boolean hide) {
        this.hideComplectedSubtask = hide;
    }

    /**
     * The given listener is wrapped in a ClickDispatcher2 with mode 9 together with this row.
     */
    public void setLeftImage(int resId, View.OnClickListener onClickListener) {
        if (this.fastClockButton != null) {
            this.fastClockButton.setImageResource(resId);
            this.fastClockButton.setOnClickListener(new ClickDispatcher2(9, this, onClickListener));
        }
    }

    public void setNeedRemoveAnimation(boolean needRemoveAnimation) {
        this.needRemoveAnimation = needRemoveAnimation;
    }

    public void setOnEditModeListener(SwipeViewListener swipeViewListener) {
        this.onEditModeListener = swipeViewListener;
    }

    public void setRemaining(boolean remaining) {
        this.remaining = remaining;
    }

    /**
     * Binds a reminder and card, then rebuilds the row's state and looks. With a null card nothing
     * happens and the old reminder stays bound. With isFilter true, the reset of visibility,
     * colours and subtasks is skipped.
     */
    public void setReminder(Tables.T_REMINDER reminder, Tables.T_CARD card, boolean isFilter) {
        if (card != null) {
            boolean is_removed;
            this.card = card;
            this.reminder = reminder;
            this.palette = new ColorPalette(card);
            if (!isFilter) {
                // While some row is in edit mode, the editor's visibility and colour are left as
                // they are.
                if (!MainApplication.isEditMode()) {
                    if (this.titleEdit != null) {
                        this.titleEdit.setVisibility(View.GONE);
                        this.titleEdit.setTextColor(-16777216);
                    }
                }
                this.upperText.setVisibility(View.VISIBLE);
                this.noteText.setVisibility(View.GONE);
                this.newItem = false;
                // Fresh layout params drop any margins left from a swiped-open state of the row's
                // previous use.
                this.frontLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                this.backLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                this.frontLayout.setVisibility(View.VISIBLE);
                this.backLayout.setVisibility(View.VISIBLE);
                // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the row grows with its
                // content.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                }
                setMinimumHeight(this.lineHeight);
                setVisibility(View.VISIBLE);
                this.upperText.setVisibility(View.VISIBLE);
                this.lowerText.setVisibility(View.VISIBLE);
                this.infoButton.setVisibility(View.VISIBLE);
                this.checkView.setVisibility(View.VISIBLE);
                this.trashButton.setVisibility(View.VISIBLE);
                this.clockButton.setVisibility(View.VISIBLE);

                this.upperText.setTextColor(-16777216);
                this.lowerText.setTextColor(-10193781);
                this.checkView.setImageResource(DrawableResources.ic_empty_item);
                this.infoButton.setImageResource(DrawableResources.ic_info);
                this.subtaskButtonHolder.setVisibility(View.GONE);
                this.subtaskCountView.setText(null);
                // Subtask views from the previous binding are removed. setViewAndColor rebuilds
                // them through subtaskAnimator for stored reminders.
                this.subtaskHolder.removeAllViews();
                this.subtaskLinePath.setVisibility(View.GONE);
            }
            if (this.separator != null) {
                this.separator.setBackgroundColor(this.palette.linesColor);
            }

            this.frontLayout.setBackground(new ColorDrawable(this.palette.backgroundColor));

            // A null reminder makes a blank new item on this card with a random id, "never" as its
            // rrule, fresh notification id and order, and the card's defaults. It is not saved
            // until exitEditMode commits a title.
            if (this.reminder == null) {
                this.reminder = new Tables.T_REMINDER();
                this.reminder.N_ID = UUID.randomUUID().toString();
                this.reminder.N_CARD_ID = card.N_ID;
                this.reminder.N_RRULE = "never";
                this.reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
                this.reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
                Utils.setDefaultsListReminder(card.N_ID, this.reminder);
                if (Utils.isSpeechEnabled()) {
                    this.infoButton.setImageResource(this.palette.microphoneImageId);
                } else {
                    this.infoButton.setVisibility(View.GONE);
                }
                this.checkView.setImageResource(this.palette.emptyImageId);
                if (this.titleEdit != null) {
                    this.titleEdit.setText(null);
                    this.titleEdit.setTextColor(this.palette.upperTextColor);
                }
                this.lowerText.setVisibility(View.GONE);
                this.lowerText.setText(null);
                this.upperText.setText(null);
                this.importantText.setVisibility(View.GONE);
                this.noteText.setText(null);
                this.noteText.setVisibility(View.GONE);
                this.upperText.setTextColor(this.palette.upperTextColor);
                this.newItem = true;
                if (this.separator != null) {
                    this.separator.setVisibility(View.GONE);
                }
            } else {
                // For a stored reminder, the removed, bracing and archived flags are taken from
                // its fields.
                this.removed = is_removed = reminder.N_REMOVE_MARKER;
                this.disableLeftBracing = reminder.N_DONE;
                this.archived = Utils.isEmpty(this.reminder.N_ID);
                if (is_removed) {
                    this.infoButton.setVisibility(View.GONE);
                }
                // A row bound in an open state is shown shifted with margins instead of an
                // animation. These margins use rightWidth as the constructor or the previous bind
                // left it, since rightWidth is recomputed further down.
                if (this.reminder.O_OPEN_RIGHT) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (RelativeLayout.LayoutParams) this.frontLayout.getLayoutParams();
                    marginLayoutParams2.setMargins(-this.rightWidth, 0, this.rightWidth, 0);
                    this.frontLayout.setLayoutParams(marginLayoutParams2);
                } else if (this.reminder.O_OPEN_LEFT) {
                    ViewGroup.MarginLayoutParams marginLayoutParams3 = (RelativeLayout.LayoutParams) this.frontLayout.getLayoutParams();
                    marginLayoutParams3.setMargins(this.leftWidth, 0, -this.leftWidth, 0);
                    this.frontLayout.setLayoutParams(marginLayoutParams3);
                }
                this.upperText.setClickable(false);
                this.upperText.setLinksClickable(false);
                // Subtasks are loaded when the list is null. Otherwise any null entries are
                // removed from it.
                if (this.reminder.O_SUBTASKS == null) {
                    this.reminder.fillSubtask();
                } else {
                    this.reminder.O_SUBTASKS.removeAll(Collections.singleton(null));
                }
                if (this.separator != null) {
                    this.separator.setVisibility(View.VISIBLE);
                }
                // Paints the stored reminder and refreshes its subtasks.
                setViewAndColor(true);
            }
            // Archived rows reveal two buttons' width on the right and one on the left. Example: a
            // 56 px button gives rightWidth 112 and leftWidth 56. The check is replaced by an
            // archive icon with no click listener, and the clock button becomes a restore button.
            if (this.archived) {
                int function_button_size;
                if (MainApplication.isNarrowHeight()) {
                    function_button_size = (int) getContext().getResources().getDimension(DimenIds.function_button_size_thin);
                    this.rightWidth = function_button_size * 2;
                } else {
                    function_button_size = (int) getContext().getResources().getDimension(DimenIds.function_button_size);
                    this.rightWidth = function_button_size * 2;
                }
                this.leftWidth = this.rightWidth / 2;
                this.checkView.setImageResource(DrawableResources.ic_archive);
                this.checkView.setOnClickListener(null);
                this.infoButton.setVisibility(View.GONE);
                this.clockButton.setImageResource(DrawableResources.ic_restore);
                this.disableLeftBracing = true;
                this.clockButton.setVisibility(View.VISIBLE);
                this.duplicateButton.setVisibility(View.GONE);
            } else {
                int i;

                // Active rows also reveal two buttons on the right. leftWidth keeps its current
                // value, and the clock button is hidden.
                if (MainApplication.isNarrowHeight()) {
                    i = (int) getContext().getResources().getDimension(DimenIds.function_button_size_thin);
                    this.rightWidth = i * 2;
                } else {
                    i = (int) getContext().getResources().getDimension(DimenIds.function_button_size);
                    this.rightWidth = i * 2;
                }
                this.clockButton.setVisibility(View.GONE);
                ImageView imageView = this.duplicateButton;

                // The duplicate button is hidden for a blank new item.
                int visibility = (this.newItem) ? View.GONE : View.VISIBLE;

                imageView.setVisibility(visibility);
            }
            // The attachment button shows, and is clickable, only when the reminder names an
            // attachment.
            if (TextUtils.isEmpty(this.reminder.N_ATTACHMENT_NAME)) {
                this.attachmentButton.setVisibility(View.GONE);
                this.attachmentButton.setOnClickListener(null);
            } else {
                this.attachmentButton.setVisibility(View.VISIBLE);
                this.attachmentButton.setOnClickListener(new ViewSwipeClickListener(this));
            }
            // Notes on the "missed_call" card get no auto links.
            if ("missed_call".equals(card.N_ID)) {
                this.noteText.setAutoLinkMask(0);
            } else {
                this.noteText.setAutoLinkMask(Linkify.ALL);
            }
            // The "limit_note_text" preference cuts the note to 1 line. Otherwise up to 100 lines
            // are shown.
            if (MainApplication.getAppPreferences().getBoolean("limit_note_text", false)) {
                this.noteText.setMaxLines(1);
            } else {
                this.noteText.setMaxLines(100);
            }
            // When the layout has a note button, it shows only for non-empty notes. The note
            // text's visibility is then set by screen height, which overrides the choice
            // setViewAndColor made above.
            if (this.noteButton != null) {
                int noteVisibility = TextUtils.isEmpty(this.reminder.N_NOTE) ? View.GONE : View.VISIBLE;

                this.noteButton.setVisibility(noteVisibility);
                boolean showNote = !MainApplication.isNarrowHeight();
                this.noteText.setVisibility(showNote ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Binds the reminder, then marks the first match of filterText in the title, the note and the
     * lower line with bold and a theme-dependent colour. Each view's text is replaced only when it
     * contains a match.
     */
    public void setReminderFiltered(Tables.T_REMINDER reminder, Tables.T_CARD card, String filterText, boolean isFilter) {
        this.filterText = filterText;
        setReminder(reminder, card, isFilter);
        if (!TextUtils.isEmpty(filterText) && reminder != null) {
            // Only the title is lower-cased before matching, so a match is found only when
            // filterText is already lower case. The bold and colour spans cover [indexOf, indexOf
            // + filterText.length()). Example: title "Buy Milk", filter "milk": indexOf 4, span
            // 4..8.
            int indexOf = reminder.N_TITLE.toLowerCase(Locale.getDefault()).indexOf(filterText);
            // The lower line's colour starts as the light-theme value and is swapped for the
            // dark-theme value below, which gives the same pair the title and note use.
            int i = -14326805;
            if (indexOf != -1) {
                SpannableString spannableString = new SpannableString(reminder.N_TITLE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, filterText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                boolean isDarkThemeActive = MainApplication.isDarkThemeActive();

                int color = isDarkThemeActive ? -1002641 : -14326805;
                spannableString.setSpan(new ForegroundColorSpan(color), indexOf, filterText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.upperText.setText(spannableString);
            }
            if (!TextUtils.isEmpty(reminder.N_NOTE)) {
                indexOf = reminder.N_NOTE.toLowerCase(Locale.getDefault()).indexOf(filterText);
                if (indexOf != -1) {
                    SpannableString spannableString2 = new SpannableString(reminder.N_NOTE);
                    spannableString2.setSpan(new StyleSpan(Typeface.BOLD), indexOf, filterText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    boolean isDarkThemeActive = MainApplication.isDarkThemeActive();

                    int color = isDarkThemeActive ? -1002641 : -14326805;
                    spannableString2.setSpan(new ForegroundColorSpan(color), indexOf, filterText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.noteText.setText(spannableString2);
                }
            }
            // The lower line's current text is turned into a plain String first. Any styling the
            // date text carried is dropped, and only the highlight is applied to it.
            String lowerString = this.lowerText.getText().toString();
            if (!TextUtils.isEmpty(lowerString)) {

                indexOf = lowerString.toLowerCase(Locale.getDefault()).indexOf(filterText);
                if (indexOf != -1) {
                    SpannableString spannableString3 = new SpannableString(lowerString);
                    spannableString3.setSpan(new StyleSpan(Typeface.BOLD), indexOf, filterText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    boolean isDarkThemeActive = MainApplication.isDarkThemeActive();

                    if (isDarkThemeActive) {
                        i = -1002641;
                    }
                    spannableString3.setSpan(new ForegroundColorSpan(i), indexOf, filterText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.lowerText.setText(spannableString3);
                }
            }
        }
    }

    /**
     * Stores the value on the bound reminder. enterEditMode uses it as the default time on the
     * "planning" card.
     */
    public void setReminderGroup(long group) {
        Tables.T_REMINDER current = this.reminder;
        current.O_EXPANDED_GROUP = group;
    }

    public void setRemoveQuestion(String question) {
        this.removeQuestion = question;
    }

    /**
     * Puts the capitalised text in the label and, if it exists, the editor. exitEditMode(false)
     * then commits it as the title and fires the usual callbacks.
     */
    public void setTitleText(String str) {
        this.upperText.setText(Utils.capitalize(str));
        if (this.titleEdit != null) {
            this.titleEdit.setText(Utils.capitalize(str));
        }
        exitEditMode(false);
    }

    /** The name under which MainActivity and DismissHandler call setViewAndColor. */
    public void updateState(boolean updateSubtasks) {
        setViewAndColor(updateSubtasks);
    }

    /**
     * Paints the row from the reminder and palette: done or removed items get the done colours
     * with no glow and no info or subtask buttons, active items get the normal colours. The lower
     * line shows a date for timed items, a location text for located ones, or nothing. With
     * updateSubtasks set, subtasks are rebuilt as well.
     */
    public void setViewAndColor(boolean updateSubtasks) {
        if (this.reminder.N_DONE || this.reminder.N_REMOVE_MARKER) {
            this.checkView.setImageResource(this.palette.doneImageId);
            this.upperText.setTextColor(this.palette.doneTextColor);
            this.upperText.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            this.lowerText.setTextColor(this.palette.doneTextColor);
            this.noteText.setTextColor(this.palette.doneTextColor);
            this.infoButton.setVisibility(View.GONE);
            this.subtaskButtonHolder.setVisibility(View.GONE);
        } else {
            this.checkView.setImageResource(this.palette.notDoneImageId);
            this.importantText.setTextColor(this.palette.importantTextColor);
            this.upperText.setTextColor(this.palette.upperTextColor);

            // The glow uses the title's own colour, with the radius from getUpperTextShadowRadius.
            this.upperText.setShadowLayer(getUpperTextShadowRadius(), 0.0f, 0.0f, this.palette.upperTextColor);

            this.lowerText.setTextColor(this.palette.lowerTextColor);
            this.noteText.setTextColor(this.palette.noteTextColor);
            this.noteText.setLinkTextColor(this.palette.linkTextColor);
            this.infoButton.setImageResource(this.palette.infoImageId);
        }
        if (this.reminder.N_IMPORTANT) {
            this.importantText.setVisibility(View.VISIBLE);
        } else {
            this.importantText.setVisibility(View.GONE);
        }
        this.upperText.setText(this.reminder.N_TITLE);
        // Fonts go back to regular before the overdue check below. A reused row that was overdue
        // therefore loses its bold.
        this.upperText.setTypeface(MainApplication.getFont());
        this.lowerText.setTypeface(MainApplication.getFont());

        // The info button comes back only for active items with a title. The done branch above
        // hides it.
        if (!this.reminder.N_DONE && !this.reminder.N_REMOVE_MARKER && !TextUtils.isEmpty(this.reminder.N_TITLE)) {
            this.infoButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(this.reminder.N_NOTE)) {

            this.noteText.setVisibility(View.GONE);
        } else {
            this.noteText.setVisibility(View.VISIBLE);
            this.noteText.setText(this.reminder.N_NOTE);
        }
        // The card is passed to getSpanableDate only when remaining is set. Otherwise null is
        // passed.
        Tables.T_CARD spanable = null;
        if (this.reminder.N_TIME != 0) {
            this.lowerText.setVisibility(View.VISIBLE);
            // A timed item that is not done and whose time is before now is marked overdue:
            // overdue colour, bold fonts and a red check. The dark red check is used when the
            // palette uses the dark not-done icon.
            if (!this.reminder.N_DONE && this.reminder.N_TIME < Calendar.getInstance().getTimeInMillis()) {
                this.lowerText.setTextColor(this.palette.lowerOverdueTextColor);
                this.upperText.setTypeface(MainApplication.getFontBold());
                this.lowerText.setTypeface(MainApplication.getFontBold());
                int versionId;
                if (this.palette.notDoneImageId == DrawableResources.ic_not_done_item_dark) {
                    versionId = DrawableResources.ic_not_done_item_dark_red;
                } else {
                    versionId = DrawableResources.ic_not_done_item_red;
                }
                this.checkView.setImageResource(versionId);
            }
            TextView textView = this.lowerText;
            Tables.T_REMINDER current = this.reminder;
            ColorPalette colorPalette = this.palette;
            if (this.remaining) {
                spanable = this.card;
            }
            textView.setText(Utils.getSpanableDate(current, colorPalette, spanable));
        } else if (!this.reminder.N_GEOLOCATION || TextUtils.isEmpty(this.reminder.N_ADDRESS) || this.reminder.N_LAT == 0.0d || this.reminder.N_LNG == 0.0d) {
            this.lowerText.setVisibility(View.GONE);
        } else {
            this.lowerText.setVisibility(View.VISIBLE);
            TextView textView2 = this.lowerText;
            Tables.T_REMINDER current2 = this.reminder;
            ColorPalette colorPalette2 = this.palette;
            if (this.remaining) {
                spanable = this.card;
            }
            textView2.setText(Utils.getSpanableDate(current2, colorPalette2, spanable));
        }
        if (updateSubtasks) {
            this.subtaskAnimator.refresh(false);
        }
        // Text sizes are applied last and come from the card's global font sizes. The note uses
        // the same size as the lower line.
        this.upperText.setTextSize(Utils.getGlobalUpperFontSize(this.card));
        this.lowerText.setTextSize(Utils.getGlobalLowerFontSize(this.card));
        this.noteText.setTextSize(Utils.getGlobalLowerFontSize(this.card));
    }
}
