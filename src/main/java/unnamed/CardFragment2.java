/*
 * Builds and runs one reminder-list card. setupViews creates the view tree ahead of time: the
 * front side holds the title, the filter counters and the reminder list, and the back side's
 * settings rows are inflated from stubs only when needed. obtainForCard gives out one fragment per
 * card id, taken from the main activity's cache when that cache exists, and setCard rebinds a
 * reused fragment to fresh card data. applyPalette recolours the views from a ColorPalette built
 * from the card, so it must run after setupViews, which creates the front views it uses without
 * null checks. The selected flag picks the flip direction, passcodeLocked tracks the lock overlay,
 * and per-card preferences keyed by N_ID hold the done-filter choice.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.AnimatedImageView;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.DotedTextView;
import com.minedor.alarm.utils.Encryption;
import com.minedor.alarm.utils.FallingSnow;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.PasscodeView;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.SpinnerAdapter;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;
import com.minedor.colorslider.ColorSlider;
import com.minedor.progressbar.CircleProgressBar;
import com.mobeta.android.dslv.DragSortListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class CardFragment2 extends ContentFragment implements RefreshLayout.OnRefreshListener {
	/**
	 * Returns a fragment bound to card. When the cache exists it is keyed by card.N_ID, so a
	 * second call for the same id reuses the cached fragment instead of inflating again. card must
	 * be assigned before setupViews, which reads it at once, and applyPalette must follow
	 * setupViews because it colours the views that setupViews finds.
	 */
	public static CardFragment2 obtainForCard(Tables.T_CARD card) {
		if (MainApplication.getMainActivityCache() != null) {
			ContentFragment cached = (ContentFragment) MainApplication.getMainActivityCache().get(card.N_ID);
			// A cached entry of another ContentFragment subclass under the same id is not reused;
			// a new CardFragment2 then replaces it in the cache.
			CardFragment2 f = cached instanceof CardFragment2 ? (CardFragment2)cached : null;
			if (f == null) {
				f = new CardFragment2();
				f.card = card;
				f.setupViews();
				f.applyPalette();
				MainApplication.getMainActivityCache().put(card.N_ID,f);
			} else {
				// A reused fragment is reset to its front side, its shares holder is dropped, and
				// setCard rebinds it, which also reloads its reminders and recolours it.
				f.selected = false;
				f.sharesHolder = null;
				f.setCard(card);
			}
			return f;
		} else {
			// Without a cache every call builds a new fragment, and nothing keeps it for later
			// calls.
			CardFragment2 f = new CardFragment2();
			f.card = card;
			f.setupViews();
			f.applyPalette();
			return f;
		}
	}
	/**
	 * The prebuilt root returned by onCreateView; every findViewById in this class searches below
	 * it.
	 */
	public GlassLayout rootLayout;
	public RelativeLayout frameHolder;
	public ListView listView;
	public LinearLayout newItemHolder;
	public LinearLayout toolbarHolder;

	public SwipeView swipeView;
	public DragSortListView dragListView;
	public RelativeLayout headerLayout;
	public RelativeLayout backHeaderLayout;
	public LinearLayout footerLayout;
	/**
	 * Adapter repainted with a new palette when the card changes; applyPalette touches it only
	 * while selected is true, so it is expected to exist whenever selected is set.
	 */
	public CardReminderListAdapter paletteAdapter;

	public ReminderListAdapter reminderAdapter;

	public ImageButton actionButton;
	public ImageView dotsButton;
	public ImageView editButton;
	public ImageButton sortButton;
	/**
	 * Mirrors the "top_new_item" preference; showContent compares it with the current value to
	 * decide whether to jump to the first or the last row.
	 */
	public boolean topNewItem;
	public TextView titleText;
	public DotedTextView todayColorButton;
	public DotedTextView overdueColorButton;
	public DotedTextView doneColorButton;
	public ViewGroup colorButtonHolder;
	public EditTextBackEvent titleEdit;
	public CircleProgressBar progressBar;
	public View dottedLine;
	public TextView reminderCounter;

	public FallingSnow fallingSnow;
	public GifImageView fallingBackground;

	/**
	 * Rebuilt from the card by each applyPalette call; its colours are read later when optional
	 * rows are inflated, so applyPalette must have run first.
	 */
	public ColorPalette palette;
	/** CardEditorSetup's names for the card and its palette (set with the palette), and for the
	 * views that a flip swaps (set with them in setupViews). */
	public Tables.T_CARD cardTemplate;
	/**
	 * Alias fields set in setupViews and applyPalette so that helper classes can reach the same
	 * views and palette under their own names.
	 */
	public ColorPalette displayHelper;
	public ImageView doneButton, showColorButton;
	public ViewGroup changeColor;
	public ListView listPane;
	public RefreshLayout headerPane;
	public LinearLayout editOptionsHolder;
	/**
	 * True between showPopup and animateOut while the title EditText replaces the title text;
	 * isDismissible returns it.
	 */
	public boolean titleEditing;

	/**
	 * Chooses the flip direction: animateFlipOut runs only while it is false and animateIn only
	 * while it is true. updateBellIcon also uses it to make the icon clickable.
	 */
	public boolean selected;
	/**
	 * False for the "missed_call" card whatever the "show_totals" preference says.
	 */
	public boolean showTotals;
	public boolean settingsOpen;
	public LinearLayout colorSelectHolder;
	/** Settings-side views found by CardEditorSetup on the first flip (null until then). */
	public ImageView trashButton;
	public RelativeLayout colorHolder;
	public LinearLayout colorPickerHolder;
	public LinearLayout changeCircleHolder;
	public ImageButton changeColorButton;
	public AnimatedImageView iconView;
	public RefreshLayout refreshLayout;
	/**
	 * Reset to null when a cached fragment is reused; setCard refreshes the share names only while
	 * it is set.
	 */
	public LinearLayout sharesHolder;
	public Tables.T_CARD card;
	public ShareDialog optionsDialog;
	public CardHelper cardHelper;
	/** The palette circles' click handler, set by CardEditorSetup on the first flip. */
	public CardHelper taskHelper;
	public ScrollListener scrollListener;
	public ImageView shareImage;
	public TextView noteText;
	public TextView soundTitle;
	public TextView upperText;
	public ViewStub circleHolderStub;
	public ViewStub soundHolderStub;
	public ViewStub autoResetStub;
	public TextView autoResetTitle;
	public TextView autoResetValue;
	public ViewStub sortStub;
	public TextView sortTitle;
	public Spinner sortSpinner;

	public TextView soundName;
	public ToggleButton progressToggle;
	public LinearLayout passcodeHolder;
	public PasscodeView passcodeView;

	/**
	 * True while the passcode overlay hides the list. isAnimating returns it, and attachListeners
	 * starts the fingerprint prompt only while it is set.
	 */
	public boolean passcodeLocked;
	public PasscodeListener passcodeListener;
	public ColorSlider textColorSlider;
	public ColorSlider backgroundColorSlider;
	/**
	 * The reminder row currently in edit mode, held weakly; animateOut ends its edit mode.
	 */
	public WeakReference swipeViewRef;
	/**
	 * Reward-ad state that runWithRewardAd uses. Both flips clear it, so an ad watched on one side
	 * does not unlock actions after the card turns.
	 */
	public boolean adPending;
	public boolean rewardUnlocked;
	public Runnable pendingAction;
	public QuestionDialog pendingDialog;
	/** The list menu's open question (CardMenuHandler). */
	public Dialog dialog;
	/** reminderAdapter and passcodeListener, as CardMenuHandler names them (set with them). */
	public ReminderListAdapter listAdapter;
	public PasscodeListener lockClickListener;

	/**
	 * Registered at construction, since activity-result launchers must be registered before the
	 * fragment is started; results go to SwitchingCallback2 kind 4.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new SwitchingCallback2(this, 4));

	public SpinnerAdapter sortAdapter;
	public ToggleButton defaultImportantToggle;
	public TextView defaultBeforeValue;
	public TextView fontSizeValue;
	public ViewStub fontSizeStub;
	public TextView fontSizeTitle;

	public View divider1;
	public View divider2;
	public View divider3;

	public View divider4;

	public View divider5;
	public ViewStub darkCircleStub;
	public ViewStub defaultBeforeStub;
	public View divider6;
	public View divider7;
	public View divider8;
	public View divider9;
	public View divider10;

	/**
	 * Writes a lead time in milliseconds as a label. Zero or negative means never, six exact
	 * values get fixed strings, and any other value is formatted by Utils.extractDayHourMin. For
	 * example 900000 ms is 15 × 60 × 1000 and shows the 15-minute label, while 7200000 ms (two
	 * hours) has no fixed string and goes to the formatter.
	 */
	public static void setBeforeLabel(TextView t, long delay) {
		if (delay <= 0l) {
			t.setText(StringIds.never);
			return;
		}
		// 604800000 = 7 × 24 × 3600 × 1000, one week; 86400000 below is one day.
		if (delay == 604800000l) {
			t.setText(StringIds.before_week);
			return;
		}
		if (delay == 86400000l) {
			t.setText(StringIds.before_day);
			return;
		}
		if (delay == 3600000l) {
			t.setText(StringIds.before_hour);
			return;
		}
		if (delay == 1800000l) {
			t.setText(StringIds.before_30_minutes);
			return;
		}
		if (delay == 900000l) {
			t.setText(StringIds.before_15_minutes);
			return;
		}
		if (delay == 300000l) {
			t.setText(StringIds.before_5_minutes);
			return;
		}
		t.setText(Utils.extractDayHourMin(delay));
	}

	/**
	 * Turns the card toward its settings side. The scale and the rotation run together for 300 ms:
	 * the scale's end runs DelayedViewAction kind 3, and the rotation to 90° ends in
	 * CardEditorSetup, which finds the back-side views. density must already be set by setupViews,
	 * or the camera distance is 0.
	 */
	public final void animateFlipOut() {
		if (selected) return;
		rewardUnlocked = false;
		pendingAction = null;
		adPending = false;
		iconView.setAnimatedEnabled(false);
		// The camera is pushed back in proportion to screen density so that the 3D rotation does
		// not look distorted on dense screens.
		rootLayout.setCameraDistance(12000 * density);
		rootLayout.animate().scaleX(0.85f).scaleY(0.85f).setDuration(300).withEndAction(new DelayedViewAction(this, 3)).start();
		rootLayout.animate().withLayer().rotationY(90f).setDuration(300).withEndAction(new CardEditorSetup(this)).start();
	}


	/**
	 * Inflates each settings row once and then refreshes the values that can change. The ViewStub
	 * fields also act as "already inflated" flags, because once a stub is inflated it is gone from
	 * the view tree and findViewById would no longer find it. Calling this again is cheap: only
	 * the before-time label, the auto-reset label, the sort selection, the holder visibility and
	 * the font-size setup guard are evaluated again.
	 */
	public final void inflateOptionalHolders() {
		if (circleHolderStub == null) {
			circleHolderStub = (ViewStub) rootLayout.findViewById(ViewIds.circle_holder_stub);
			circleHolderStub.inflate();
		}
		if (soundHolderStub == null) {
			soundHolderStub = (ViewStub) rootLayout.findViewById(ViewIds.sound_holder_stub);
			soundHolderStub.inflate();
		}
		// progressToggle doubles as this row's inflated flag, since no field keeps the stub
		// itself.
		if (progressToggle == null) {
			((ViewStub) rootLayout.findViewById(ViewIds.progress_holder_stub)).inflate();
			LinearLayout progressHolder = (LinearLayout) rootLayout.findViewById(ViewIds.progress_holder);
			final TextView t = (TextView) progressHolder.findViewById(ViewIds.title);
			t.setTypeface(MainApplication.getFont());
			progressToggle = (ToggleButton) progressHolder.findViewById(ViewIds.toggle);
			// The toggle is set before its listener is attached, so the initial state does not
			// fire ProgressToggleListener; the default-important toggle below follows the same
			// order.
			progressToggle.setChecked(card.N_PROGRESS_BAR);
			if (MainApplication.isDarkThemeActive()) {
				progressToggle.setBackgroundResource(DrawableResources.toggle_selector_dark);
				t.setTextColor(0xfff5f5f7);
			} else {
				t.setTextColor(palette.upperTextColor);
			}
			progressToggle.setOnCheckedChangeListener(new ProgressToggleListener(this));
		}
		if (defaultImportantToggle == null) {
			((ViewStub) rootLayout.findViewById(ViewIds.default_important_holder_stub)).inflate();
			LinearLayout defaultHolder = (LinearLayout) rootLayout.findViewById(ViewIds.default_important_holder);
			final TextView t = (TextView) defaultHolder.findViewById(ViewIds.title);
			t.setText(StringIds.default_important_reminder);
			t.setTypeface(MainApplication.getFont());
			defaultImportantToggle = (ToggleButton) defaultHolder.findViewById(ViewIds.toggle);
			defaultImportantToggle.setChecked(card.N_DEFAULT_IMPORTANT);
			if (MainApplication.isDarkThemeActive()) {
				defaultImportantToggle.setBackgroundResource(DrawableResources.toggle_selector_dark);
				t.setTextColor(0xfff5f5f7);
			} else {
				t.setTextColor(palette.upperTextColor);
			}
			defaultImportantToggle.setOnCheckedChangeListener(new DefaultImportantListener(this));
		}
		if (defaultBeforeStub == null) {
			defaultBeforeStub = (ViewStub) rootLayout.findViewById(ViewIds.default_before_holder_stub);
			defaultBeforeStub.inflate();
			View defaultHolder = rootLayout.findViewById(ViewIds.default_before_holder);
			defaultBeforeTitle = (TextView) defaultHolder.findViewById(ViewIds.default_before_title);
			defaultBeforeValue = (TextView) defaultHolder.findViewById(ViewIds.default_before_value);
			defaultBeforeTitle.setTypeface(MainApplication.getFont());
			defaultBeforeValue.setTypeface(MainApplication.getFont());
			applyLabelColors(defaultBeforeTitle, defaultBeforeValue);
			defaultHolder.setOnClickListener(new BeforeClickListener(this));
		}
		// Refreshed on every call so that a changed N_DEFAULT_BEFORE_TIME shows even when the row
		// was inflated earlier.
		if (defaultBeforeValue != null) {
			setBeforeLabel(defaultBeforeValue, card.N_DEFAULT_BEFORE_TIME);
		}
		if (autoResetStub == null) {
			autoResetStub = (ViewStub) rootLayout.findViewById(ViewIds.simple_auto_reset_holder_stub);
			autoResetStub.inflate();
			View autoResetHolder = rootLayout.findViewById(ViewIds.simple_auto_reset_holder);
			autoResetTitle = (TextView) autoResetHolder.findViewById(ViewIds.simple_auto_reset_title);
			autoResetValue = (TextView) autoResetHolder.findViewById(ViewIds.simple_auto_reset_value);
			autoResetTitle.setTypeface(MainApplication.getFont());
			autoResetValue.setTypeface(MainApplication.getFont());
			applyLabelColors(autoResetTitle, autoResetValue);
			autoResetHolder.setOnClickListener(new ShowDialogClickListener(this));
		}
		if (autoResetValue != null) {
			setBeforeLabel(autoResetValue, card.N_SIMPLE_AUTO_RESET_DELAY);
		}
		// The dark circle row exists only in the dark theme; all its children share one
		// CircleClickListener.
		if (MainApplication.isDarkThemeActive()) {
			if (darkCircleStub == null) {
				darkCircleStub = (ViewStub) rootLayout.findViewById(ViewIds.circle_holder_dark_stub);
				darkCircleStub.inflate();
				ViewGroup vg = (ViewGroup) rootLayout.findViewById(ViewIds.circle_holder_dark);
				CircleClickListener l = new CircleClickListener(this);
				for (int i = 0; i < vg.getChildCount(); ++i) {
					vg.getChildAt(i).setOnClickListener(l);
				}
			}
		}

		// The sort spinner's items come from the sort_type string array. When the card sorts in
		// reverse, the title gets a trailing character coloured red by a span that covers only
		// that last character, and the third item (index 2) is marked checked, so the array needs
		// at least three entries.
		if (sortStub == null) {
			sortStub = (ViewStub) rootLayout.findViewById(ViewIds.sort_holdel_stub);
			sortStub.inflate();
			sortTitle = (TextView) rootLayout.findViewById(ViewIds.sort_title);
			sortSpinner = (Spinner) rootLayout.findViewById(ViewIds.sort_spinner);
			ArrayList<SpinnerItem> items = new ArrayList<>();
			for (String s : MainApplication.getAppContext().getResources().getStringArray(ArrayResourceIds.sort_type)) {
				items.add(new SpinnerItem(s.toString()));
			}
			if (card.N_SORT_REVERSE) {
				SpannableString t = new SpannableString(MainApplication.getResourceString(StringIds.sort_type) + " \u21ca");
				t.setSpan(new ForegroundColorSpan(0xffdc2626), t.length()-1, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sortTitle.setText(t);
				items.get(2).checked = true;
			}
			sortAdapter = new SpinnerAdapter(MainApplication.getAppContext(),items);
			sortAdapter.setSelectedTextColor(palette.linkTextColor);
			sortSpinner.setAdapter(sortAdapter);

			sortSpinner.setOnItemSelectedListener(new SortSelectListener(this, items));
			if (MainApplication.isDarkThemeActive()) {
				sortSpinner.setPopupBackgroundDrawable(MainApplication.getAppContext().getResources().getDrawable(DrawableResources.shape_dialog_black));
			} else {
				sortSpinner.setPopupBackgroundDrawable(MainApplication.getAppContext().getResources().getDrawable(DrawableResources.shape_dialog_gray));
			}
            sortTitle.setTypeface(MainApplication.getFont());
			if (MainApplication.isDarkThemeActive()) {
				sortTitle.setTextColor(0xfff5f5f7);
			} else {
                sortTitle.setTextColor(palette.upperTextColor);
            }
		}
		// Applied on every call, outside the inflation guard, so the spinner follows N_SORT_TYPE
		// after a card rebind.
		sortSpinner.setSelection(card.N_SORT_TYPE);

		updateHoldersVisibility();

		// fontSizeStub is set even when fontSizeTitle is then missing, so in that case the seek
		// bar setup is not attempted again.
		if (fontSizeStub == null) {
			fontSizeStub = (ViewStub) rootLayout.findViewById(ViewIds.font_size_stub);
			fontSizeStub.inflate();
			fontSizeTitle = (TextView) rootLayout.findViewById(ViewIds.font_size_title);
			SeekBar font_size_seek_bar = (SeekBar) rootLayout.findViewById(ViewIds.font_size_seek_bar);
			fontSizeValue = (TextView) rootLayout.findViewById(ViewIds.font_size_value);
			if (fontSizeTitle != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ApiCompat2.setNegativeMin(font_size_seek_bar);
				// The range is 0..9 (with a lower minimum from ApiCompat2 on API 26+); the
				// progress comes from Utils.getGlobalFontDiff and the value box shows the
				// resulting upper font size both as its text and as its own text size.
				font_size_seek_bar.setMax(9);
				fontSizeTitle.setTypeface(MainApplication.getFont());
				if (MainApplication.isDarkThemeActive()) {
					fontSizeTitle.setTextColor(0xfff5f5f7);
					fontSizeValue.setBackgroundResource(DrawableResources.frame_mojave);
					fontSizeValue.setTextColor(0xfff5f5f7);
				} else {
					fontSizeValue.setTextColor(0xff1c1c1e);
					fontSizeValue.setBackgroundResource(DrawableResources.frame_black);
					fontSizeTitle.setTextColor(palette.upperTextColor);
				}
				fontSizeValue.setTypeface(MainApplication.getFont());
				int ups = Utils.getGlobalUpperFontSize(card);
				fontSizeValue.setText("" + ups);
				fontSizeValue.setTextSize(ups);
				font_size_seek_bar.setProgress(Utils.getGlobalFontDiff(card));
				font_size_seek_bar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
			}
		}
	}

	/**
	 * Inflates the passcode overlay once by making its stub visible, connects the one
	 * passcodeListener to both input and set events, and then reruns applyPalette to colour the
	 * new views. passcodeListener must be assigned first, as setupViews does before it calls this.
	 */
	public final void showPasscodeHolder() {
        if (passcodeHolder == null) {
            rootLayout.findViewById(ViewIds.passcode_holder_stub).setVisibility(View.VISIBLE);
            passcodeHolder = (LinearLayout) rootLayout.findViewById(ViewIds.passcode_holder);
            passcodeView = (PasscodeView) rootLayout.findViewById(ViewIds.passcode_view);
            passcodeView.setOnPasscodeInputListener(passcodeListener);
            passcodeView.setOnPasscodeSetListener(passcodeListener);
            applyPalette();
        }
	}

	/**
	 * Three states from the "show_complected_<id>" preference: null when never stored (-1), true
	 * for 1, and false for any other stored value. setupViews falls back to isNeedProgress only in
	 * the null case.
	 */
	public final Boolean getShowCompleted() {
		int t = MainApplication.getAppPreferences().getInt("show_complected_" + card.N_ID, -1);
		if (t == -1) return null;
		return t == 1;
	}

	/**
	 * The card with id "5" is treated as special: no settings rows, no progress circle, no icon
	 * chooser, no scroll-to-add and no title editing.
	 */
	public final boolean isSpecialCard() {
		return TextUtils.equals("5",card.N_ID);
	}

	/**
	 * Runs action at once when the activity is usable and either rewardUnlocked is set or an ad
	 * source is reported available. Otherwise it shows a toast when an ad blocker is detected, or
	 * restarts loading with a toast when no rewarded interstitial is ready. If an interstitial is
	 * ready, it stores action in pendingAction and asks the question dialog, whose BillingSession
	 * (kind 6) handles the rest.
	 */
	public final void runWithRewardAd(final Runnable action) {
		final Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (!rewardUnlocked) {
			Context context = getContext();
			boolean adAvailable = context != null && (MainApplication.isNativeVerified(context) || RewardedAdManager.isAvailable(context));
			if (!adAvailable) {
				if (AdBlockDetector.isBlocked()) {
					Utils.showToast(StringIds.please_disable_your_ad_blocker);
					return;
				}
				SwitchingCallback rewardedInterstitial = RewardedAdManager.getRewardedInterstitialAd();
				if (rewardedInterstitial == null) {
					RewardedAdManager.reset();
					Utils.showToast(StringIds.reward_ad_loading);
					return;
				}
				// the action runs once the user has watched the rewarded ad
				this.pendingAction = action;
				this.adPending = false;
				QuestionDialog dialog = new QuestionDialog(activity, StringIds.reward_new_list_unlock_text, new BillingSession(this, rewardedInterstitial, activity, 6));
				dialog.showHelp = true;
				dialog.show();
				return;
			}
		}
		action.run();
	}

	/**
	 * With force set on the front side, the red bell replaces the card icon and nothing else
	 * changes. Otherwise the icon opens the icon chooser (kind 1) only on the settings side of a
	 * non-special card, and a card without an icon (translated id 0) shows a cancel glyph on the
	 * settings side and hides the icon on the front.
	 */
	public final void updateBellIcon(boolean force) {
		if (force && !selected) {
			iconView.setImageResource(DrawableResources.v_bell_red);
			iconView.setVisibility(View.VISIBLE);
			return;
		}
		if (selected && !isSpecialCard()) {
			iconView.setClickable(true);
			iconView.setOnClickListener(new CardButtonClickListener(this, 1));
		} else {
			iconView.setOnClickListener(null);
			iconView.setClickable(false);
		}
		int iconId = Utils.translateIconId(card.N_IMAGE_ID);
		if (iconId == 0) {
			if (selected) {
				iconView.setImageResource(DrawableResources.ic_cancel);
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.GONE);
			}
			return;
		}
		iconView.setImageResource(iconId);
		iconView.setVisibility(View.VISIBLE);
	}


	/**
	 * Recolours the card from a ColorPalette built from its current data and records the palette
	 * and card under their alias names. Optional rows are null-checked because they exist only
	 * after inflateOptionalHolders, so calling this before the first flip colours only the front.
	 */
	public final void applyPalette() {
		palette = new ColorPalette(card);
		cardTemplate = card;
		displayHelper = palette;
		titleEdit.setTextColor(palette.titleTextColor);
		titleText.setTextColor(palette.titleTextColor);
		titleText.setShadowLayer(MainApplication.TEXT_SHADOW_RADIUS, 0, 0, palette.titleTextColor);

		if (upperText != null) {
			upperText.setTextColor(palette.upperTextColor);
			noteText.setTextColor(palette.noteTextColor);
		}
		if (soundTitle != null) {
			soundTitle.setTextColor(palette.upperTextColor);
			soundName.setTextColor(palette.linkTextColor);
		}
		if (progressToggle != null) {
			TextView t = (TextView)((LinearLayout)rootLayout.findViewById(ViewIds.progress_holder)).findViewById(ViewIds.title);
			t.setTextColor(palette.upperTextColor);
		}
		applyLabelColors(defaultBeforeTitle, defaultBeforeValue);
		applyLabelColors(autoResetTitle, autoResetValue);
		reminderCounter.setTextColor(palette.reminderCounterTextColor);
		if (passcodeHolder != null) {
			passcodeHolder.setBackgroundColor(palette.backgroundColor);
			passcodeView.setColors(palette);
		}
        // mutate() gives this card its own copy of the background state; without it, changing
        // stroke and fill could spread to other views that share the same drawable resource.
        LayerDrawable d = (LayerDrawable) frameHolder.getBackground().mutate();
        GradientDrawable shape = (GradientDrawable) d.findDrawableByLayerId(ViewIds.shape_item);

        if (MainApplication.isDarkThemeActive()) {
            shape.setStroke(Utils.dpToPx(1.5f), 0xff000000);
        } else {
            shape.setStroke(Utils.dpToPx(1.5f), palette.shadowColor);
        }
        shape.mutate();
        shape.setColor(palette.backgroundColor);
		listView.setBackground(new ColorDrawable(palette.backgroundColor));
		((GradientDrawable) dottedLine.getBackground().mutate()).setColorFilter(palette.linesColor, PorterDuff.Mode.SRC_IN);
		// Only the contacts card ("4"), calendar cards and the "pebble" card keep the
		// pull-to-refresh wait indicator; for every other card it is switched off here.
		boolean placeUpdate = "4".equals(card.N_ID) ||
				MainApplication.isCalendarId(card.N_ID) ||
				"pebble".equals(card.N_ID);
		if (!placeUpdate) refreshLayout.setShowWait(false);
		refreshLayout.setBackground(new ColorDrawable(palette.linesColor));
		int divH = Utils.dpToPx(1);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		divider2.setBackground(new ColorDrawable(palette.linesColor));
		divider1.setBackground(new ColorDrawable(palette.linesColor));
		divider3.setBackground(new ColorDrawable(palette.linesColor));
		divider4.setBackground(new ColorDrawable(palette.linesColor));
		divider5.setBackground(new ColorDrawable(palette.linesColor));
		divider8.setBackground(new ColorDrawable(palette.linesColor));
		divider9.setBackground(new ColorDrawable(palette.linesColor));
		divider10.setBackground(new ColorDrawable(palette.linesColor));
		divider6.setBackground(new ColorDrawable(palette.linesColor));
		divider7.setBackground(new ColorDrawable(palette.linesColor));

		if (card.isNeedProgress()) {
			progressBar.setBackgroundColor(palette.linesColor);
			if (MainApplication.isDarkThemeActive()) {
				progressBar.setProgressColor(palette.titleTextColor);
				progressBar.setTextColor(palette.titleTextColor);
			} else {
				progressBar.setProgressColor(palette.overdueTextColor);
				progressBar.setTextColor(palette.overdueTextColor);
			}
		}
		if (dragListView != null) {
			dragListView.setBackground(new ColorDrawable(palette.backgroundColor));
			dragListView.setDivider(new ColorDrawable(palette.linesColor));
			dragListView.setDividerHeight(divH);
		}
		if (selected) {
			paletteAdapter.palette = new ColorPalette(card);
			paletteAdapter.notifyDataSetChanged();
		}
		// Each slider starts at index 0 and then moves to the last palette index whose colour
		// equals the card's title or background colour; if no colour matches, it stays at 0.
		if (textColorSlider != null) {
			textColorSlider.setSelection(0);
			backgroundColorSlider.setSelection(0);
			int[] colors = ColorPalette.getPaletteColors();
			for (int i = 0; i < colors.length; i++) {
				if (colors[i]==palette.titleTextColor) textColorSlider.setSelection(i);
			}
			for (int i = 0; i < colors.length; i++) {
				if (colors[i]==palette.backgroundColor) backgroundColorSlider.setSelection(i);
			}
		}
		if (sortTitle != null) {
			sortTitle.setTextColor(palette.upperTextColor);
			sortAdapter.setSelectedTextColor(palette.linkTextColor);
			sortAdapter.notifyDataSetChanged();
		}
		if (fontSizeTitle != null) {
			fontSizeTitle.setTextColor(palette.upperTextColor);
		}

		// The today counter's fill is a darker blue for palette 6 and a brighter blue for every
		// other palette.
		if (card != null) {
			LayerDrawable d1 = (LayerDrawable) todayColorButton.getBackground().mutate();
			GradientDrawable shape1 = (GradientDrawable) d1.findDrawableByLayerId(ViewIds.shape_item);
			if(6 == card.N_PALETTE){
				shape1.setColor(0xFF1E40AF);
			}else{
				shape1.setColor(0xFF2563EB);
			}
		}
	}


	/**
	 * Makes sure the settings rows exist, then gives each circle in the second palette row its own
	 * CardButtonClickListener kind 0.
	 */
	public final void updateCircleHolders() {
		inflateOptionalHolders();
		LinearLayout circleHolder = (LinearLayout) rootLayout.findViewById(ViewIds.circle_holder2);
		for (int i = 0; i < circleHolder.getChildCount(); ++i) {
			circleHolder.getChildAt(i).setOnClickListener(new CardButtonClickListener(this,0));
		}
	}

	/**
	 * Scroll-to-add is off when the preference disables it and for the special, "missed_call" and
	 * contacts ("4") cards; in those cases the new-item row is hidden. Each enabled call also adds
	 * another layout-change listener to the list.
	 */
	public final void setupScrollListener() {
		if (!MainApplication.isNewItemOnScrollEnabled() || isSpecialCard() || TextUtils.equals("missed_call", card.N_ID) ||
				"4".equals(card.N_ID)) {
			listView.setOnScrollListener(null);
			newItemHolder.setVisibility(View.GONE);
			return;
		}
		listView.setOnScrollListener(scrollListener);
		listView.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
	}

	/**
	 * Hides the circle for special and "search" cards and when max is 0, which also avoids
	 * dividing by zero. Otherwise the percentage is progress / max × 100, so 3 of 4 gives 75.
	 */
	public final void updateProgress(int max, int progress) {
		if (isSpecialCard() || "search".equals(card.N_ID) || max == 0) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress / (float) max * 100);
		}
	}

	/**
	 * Shows the overdue counter when the count becomes positive and collapses it when the count
	 * drops to 0. The tag set to 1 in setupViews makes the first call animate in 1 ms; later calls
	 * take 250 ms. When the adapter reports all reminders overdue, the counter turns bold, dotted
	 * and glowing.
	 */
	public final void updateOverdueCount(int uncompletedOverdueReminderCount) {
		// the first update after setup is applied without animation
		int time = overdueColorButton.getTag().equals(1) ? 1 : 250;
		overdueColorButton.setTag(0);

		if (uncompletedOverdueReminderCount==0 && overdueColorButton.getVisibility() == View.VISIBLE) {
			Utils.colapseH(overdueColorButton, 0, time);
		} else if (uncompletedOverdueReminderCount > 0 && overdueColorButton.getVisibility() == View.GONE){
			Utils.uncolapseH(overdueColorButton, time);
		}
		overdueColorButton.setText("" + uncompletedOverdueReminderCount);
		if(reminderAdapter.allOverdue()){
			overdueColorButton.setTypeface(MainApplication.getFontBold());
			overdueColorButton.setShadowLayer(2, 0, 0, -68665);
			overdueColorButton.setDotted(true);
		}
		else {
			overdueColorButton.setTypeface(MainApplication.getFontRegular());
			overdueColorButton.setShadowLayer(0, 0, 0, 0);
			overdueColorButton.setDotted(false);
		}
	}

	/**
	 * Sets the text only when it is empty or shows a different number, so an unchanged count
	 * leaves the view alone.
	 */
	public final void updateReminderCounter(int count) {
		String s = reminderCounter.getText().toString();
		if (TextUtils.isEmpty(s)) {
			reminderCounter.setText(""+count);
		} else if (Utils.parseInt(s) != count) {
			reminderCounter.setText(""+count);
		}
	}

	/**
	 * Builds the front side and wires its listeners; card must be set first. rootLayout is
	 * inflated only once, so a later call rewires the existing tree, and the swipe row holder is
	 * emptied before a new SwipeView is added. The reminder adapter is created here, so setCard,
	 * showContent and the counters depend on this method having run.
	 */
	public final void setupViews() {
		MainApplication.logDebug("Card setup start " + card.N_TITLE);
		if (rootLayout == null) rootLayout = (GlassLayout) View.inflate(MainApplication.getAppContext(), LayoutResources.card_layout, null);
		MainApplication.logDebug("Card inflate end " + card.N_TITLE);

        density = MainApplication.getAppContext().getResources().getDisplayMetrics().density;
		card.sharesArray = Tables.T_CARD_SHARE.getCardShares(card.N_ID);
		shareImage = (ImageView) rootLayout.findViewById(ViewIds.share_image);
		// The share icon appears only for unrestricted use and when the card has at least one
		// share.
		shareImage.setVisibility(MainApplication.isUnrestricted() && card.sharesArray != null && card.sharesArray.size() > 0 ? View.VISIBLE : View.GONE);
		frameHolder = (RelativeLayout) rootLayout.findViewById(ViewIds.frame_holder);
		listView = (ListView) rootLayout.findViewById(ViewIds.list_view);
		newItemHolder = (LinearLayout) rootLayout.findViewById(ViewIds.newitem_holder);
		LinearLayout swipeViewHolder = (LinearLayout) rootLayout.findViewById(ViewIds.swipe_view_holder);
		reminderCounter = (TextView) rootLayout.findViewById(ViewIds.reminder_counter);
		refreshLayout = (RefreshLayout) rootLayout.findViewById(ViewIds.swipe_refresh_layout);
		titleText = (TextView) rootLayout.findViewById(ViewIds.title_text);
		sortButton = (ImageButton) rootLayout.findViewById(ViewIds.sort_button);
		titleEdit = (EditTextBackEvent) rootLayout.findViewById(ViewIds.title_edit);
		dottedLine = rootLayout.findViewById(ViewIds.dotted);
		progressBar = (CircleProgressBar) rootLayout.findViewById(ViewIds.progressBar);
		editButton = (ImageView) rootLayout.findViewById(ViewIds.edit_button);
		colorSelectHolder = (LinearLayout) rootLayout.findViewById(ViewIds.color_select_holder);
		iconView = (AnimatedImageView) rootLayout.findViewById(ViewIds.icon_view);
		iconView.setWidthM(MainApplication.getDimensionPixels(DimenIds.card_icon_size));
		iconView.setHeightM(MainApplication.getDimensionPixels(DimenIds.card_icon_size));
		dotsButton = (ImageView) rootLayout.findViewById(ViewIds.dots_button);
		divider1 = rootLayout.findViewById(ViewIds.line1);
		divider2 = rootLayout.findViewById(ViewIds.line2);
		divider3 = rootLayout.findViewById(ViewIds.line10);
		divider4 = rootLayout.findViewById(ViewIds.line11);
		divider5 = rootLayout.findViewById(ViewIds.line12);
		divider6 = rootLayout.findViewById(ViewIds.line13);
		divider7 = rootLayout.findViewById(ViewIds.line15);
		divider8 = rootLayout.findViewById(ViewIds.line_default_important);
		divider9 = rootLayout.findViewById(ViewIds.line_default_before);
		divider10 = rootLayout.findViewById(ViewIds.line_simple_auto_reset);

		showTotals = "missed_call".equals(card.N_ID) ? false : MainApplication.getAppPreferences().getBoolean("show_totals", true);

		colorButtonHolder = (ViewGroup) rootLayout.findViewById(ViewIds.color_button_holder);
		doneButton = dotsButton;
		changeColor = colorButtonHolder;
		listPane = listView;
		headerPane = refreshLayout;
		showColorButton = editButton;
		editOptionsHolder = colorSelectHolder;
		// Each filter counter starts collapsed, with tag 1 so that its first update is
		// near-instant (see updateOverdueCount).
		todayColorButton = (DotedTextView) rootLayout.findViewById(ViewIds.today_color_button);
		todayColorButton.setTag(1);
		todayColorButton.setTypeface(MainApplication.getFont());
		Utils.colapseH(todayColorButton, 0, 0);
		todayColorButton.setOnClickListener(new CardButtonClickListener(this,2));

		overdueColorButton = (DotedTextView) rootLayout.findViewById(ViewIds.overdue_color_button);
		overdueColorButton.setTypeface(MainApplication.getFont());
		overdueColorButton.setTag(1);
		Utils.colapseH(overdueColorButton, 0, 0);
		overdueColorButton.setOnClickListener(new CardButtonClickListener(this,3));

		doneColorButton  = (DotedTextView) rootLayout.findViewById(ViewIds.done_color_button);
		doneColorButton.setTag(1);
		doneColorButton.setTypeface(MainApplication.getFont());
		Utils.colapseH(doneColorButton, 0, 0);
		doneColorButton.setOnClickListener(new CardButtonClickListener(this,4));

		// Follows the "show_totals" preference directly, unlike showTotals, which is forced off
		// for "missed_call".
		colorButtonHolder.setVisibility(
				MainApplication.getAppPreferences().getBoolean("show_totals", true)
						? View.VISIBLE : View.GONE);

		updateFallingSnow();
		newItemHolder.setVisibility(View.GONE);
		swipeViewHolder.removeAllViews();
		swipeView = new SwipeView(MainApplication.getAppContext(), new ReminderListener(this));
		swipeView.setReminder(null, card, false);
		swipeViewHolder.addView(swipeView);

		titleEdit.setTypeface(MainApplication.getFontBold());
		titleText.setTypeface(MainApplication.getFontBold());
		reminderCounter.setTypeface(MainApplication.getFontBold());

		titleText.setText(card.N_TITLE);
		titleEdit.setText(card.N_TITLE);

		CardMenuHandler menuHandler = new CardMenuHandler(this);
		dotsButton.setOnClickListener(menuHandler);

		SortButtonListener l = new SortButtonListener(this);
		sortButton.setOnClickListener(l);
		sortButton.setVisibility(MainApplication.isSortHidden() ? View.INVISIBLE : View.VISIBLE);

		titleText.setClickable(false);

		titleEdit.setOnEditTextImeBackListener(new  ImeBackListener2(this));

		refreshLayout.setDragView(listView);
		refreshLayout.setOnRefreshListener(this);

		reminderAdapter = new ReminderListAdapter(MainApplication.getCurrentActivity(), this, card);
		listAdapter = reminderAdapter;
		// A stored done-filter choice wins; with none stored, cards that need progress show their
		// done reminders by default and other cards keep the adapter's default.
		Boolean showCompeted = getShowCompleted();
		if (showCompeted==null) {
			if (card.isNeedProgress()) {
				reminderAdapter.showCompleted = true;
			}
		} else {
			reminderAdapter.showCompleted = showCompeted.booleanValue();
		}

		listView.setAdapter(reminderAdapter);

		editButton.setOnClickListener(new CardButtonClickListener(this,5));

		topNewItem = MainApplication.getAppPreferences().getBoolean("top_new_item", false);

		scrollListener = new ScrollListener(this);

		setupScrollListener();

		passcodeListener = new PasscodeListener(this);
		lockClickListener = passcodeListener;

		// A card with a passcode starts locked: the list is invisible, double tap is off, and the
		// overlay gets the decrypted password. decryptOrNull suggests a null result when
		// decryption fails.
		if (card.N_PASSCODE != null) {
			showPasscodeHolder();
			listView.setRecyclerListener(new CardRecyclerListener());
			passcodeHolder.setVisibility(View.VISIBLE);
			rootLayout.setDoubleClickEnabled(false);
			listView.setVisibility(View.INVISIBLE);


			passcodeView.setPassword(Encryption.getInstance().decryptOrNull(card.N_PASSCODE));
			passcodeLocked = true;
		}
		// Runs a second time after the passcode setup, so the falling overlay added here stays
		// above the views that were added earlier.
		updateFallingSnow();
		rootLayout.setOnInterceptDoubleClickListener(new DoubleClickListener2(this));
	}
	/**
	 * Opens the share dialog only when the current activity is usable and no options dialog is
	 * already showing; the card shrinks with setExpanded(true) while the dialog is open.
	 */
	public final void showOptionsDialog() {
		if (MainApplication.getCurrentActivity() == null) return;
		if (MainApplication.isCurrentActivityUnavailable()) return;
		if (optionsDialog == null || !optionsDialog.isShowing()) {
			setExpanded(true);
			optionsDialog = new ShareDialog(card, new CardDialogListener(this));
			optionsDialog.show();
		}
	}

	/**
	 * Uses the same exclusions as setupScrollListener and then posts DelayedViewAction kind 2
	 * after 540 ms.
	 */
	public final void scheduleScrollListener() {
		if (!MainApplication.isNewItemOnScrollEnabled() || isSpecialCard() || TextUtils.equals("missed_call", card.N_ID) || "4".equals(card.N_ID)) {
			return;
		}
		listView.postDelayed(new DelayedViewAction(this, 2), 540);
	}
	/**
	 * Hides the settings rows and their dividers on the special card and shows them on every other
	 * card. The holders are null-checked because any row whose stub has not been inflated yet is
	 * not found.
	 */
	public final void updateHoldersVisibility() {
		View soundHolder = rootLayout.findViewById(ViewIds.sound_holder);
		View progressHolder = rootLayout.findViewById(ViewIds.progress_holder);
		View defaultImportantHolder = rootLayout.findViewById(ViewIds.default_important_holder);
		View defaultBeforeHolder = rootLayout.findViewById(ViewIds.default_before_holder);
		View autoResetHolder = rootLayout.findViewById(ViewIds.simple_auto_reset_holder);
		View sortHolder = rootLayout.findViewById(ViewIds.sort_holder);
		if (isSpecialCard()) {
			if (soundHolder != null) soundHolder.setVisibility(View.GONE);
			if (progressHolder != null) progressHolder.setVisibility(View.GONE);
			if (sortHolder != null) sortHolder.setVisibility(View.GONE);
			if (defaultImportantHolder != null) defaultImportantHolder.setVisibility(View.GONE);
			if (defaultBeforeHolder != null) defaultBeforeHolder.setVisibility(View.GONE);
			if (autoResetHolder != null) autoResetHolder.setVisibility(View.GONE);
			divider5.setVisibility(View.GONE);
			divider8.setVisibility(View.GONE);
			divider9.setVisibility(View.GONE);
			divider10.setVisibility(View.GONE);
			divider6.setVisibility(View.GONE);
			return;
		}
		if (soundHolder != null) soundHolder.setVisibility(View.VISIBLE);
		if (progressHolder != null) progressHolder.setVisibility(View.VISIBLE);
		if (sortHolder != null) sortHolder.setVisibility(View.VISIBLE);
		if (defaultImportantHolder != null) defaultImportantHolder.setVisibility(View.VISIBLE);
		if (defaultBeforeHolder != null) defaultBeforeHolder.setVisibility(View.VISIBLE);
		if (autoResetHolder != null) autoResetHolder.setVisibility(View.VISIBLE);
		divider5.setVisibility(View.VISIBLE);
		divider8.setVisibility(View.VISIBLE);
		divider9.setVisibility(View.VISIBLE);
		divider10.setVisibility(View.VISIBLE);
		divider6.setVisibility(View.VISIBLE);
	}


	public TextView defaultBeforeTitle;


	/**
	 * Does nothing when either view is still null, so applyPalette can call it before the rows
	 * exist. In the dark theme the title uses a fixed light colour instead of the palette's.
	 */
	public final void applyLabelColors(TextView title, TextView value) {
		if (title == null || value == null) return;
		title.setTextColor(MainApplication.isDarkThemeActive() ? 0xfff5f5f7 : palette.upperTextColor);
		value.setTextColor(palette.linkTextColor);
	}

	@Override
	public final ViewPropertyAnimator getViewAnimator() {
		return rootLayout.animate();
	}

	/**
	 * Only rows currently attached to the ListView are reset; rows that are scrolled away are not
	 * children of the list.
	 */
	@Override
	public final void dismissPopup() {
		for (int i = 0; i < listView.getChildCount(); i++) {
			final View child =  listView.getChildAt(i);
			if (child instanceof SwipeView) {
				((SwipeView)child).resetSwipe();
			}
		}
	}

	/**
	 * Starts title editing when the activity is usable, the main screen has a current card, and
	 * this is not the special card. A title equal to the default title string is cleared, so the
	 * user types over an empty field; the cursor goes to the end, and DelayedViewAction kind 5
	 * runs 111 ms later.
	 */
	@Override
	public final void showPopup() {
		if (MainApplication.getCurrentActivity() == null) return;
		if (MainApplication.isCurrentActivityUnavailable()) return;
		if (MainApplication.getCurrentActivity() instanceof MainActivity && ((MainActivity)MainApplication.getCurrentActivity()).currentCard == null) return;
		if (!isSpecialCard()) {
			titleEditing = true;
			titleEdit.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
			String title = titleText.getText().toString();
			if (title.equals(MainApplication.getCurrentActivity().getResources().getString(StringIds.title))) {
				title = "";
			}
			titleEdit.setText(title);
			if (title.length() > 0) {
				titleEdit.setSelection(title.length());
			}
			titleEdit.postDelayed(new DelayedViewAction(this, 5), 111);
		}
	}

	/**
	 * Turns the settings side back toward the front, mirroring animateFlipOut with a rotation to
	 * -90° that ends in EditModeExitAction. It runs only when selected is true and first refreshes
	 * the cards' average colours.
	 */
	@Override
	public final void animateIn() {
		if (!selected) return;
		rewardUnlocked = false;
		pendingAction = null;
		adPending = false;
		MainApplication.updateCardAverageColors();
		iconView.setAnimatedEnabled(true);
		rootLayout.setCameraDistance(12000 * density);
		rootLayout.animate().scaleX(0.85f).scaleY(0.85f).setDuration(300).withEndAction(new DelayedViewAction(this, 4)).start();
		rootLayout.animate().withLayer().rotationY(-90f).setDuration(300).withEndAction(new EditModeExitAction(this)).start();
	}
	public float density;


	/**
	 * Commits an open title edit. An empty field shows the default title but leaves N_TITLE
	 * unchanged. The card is saved and listeners are notified only when the text actually differs.
	 * A font size chosen on the back side is saved here too.
	 */
	@Override
	public final void animateOut() {
		titleEditing = false;

		if (titleEdit.getVisibility() == View.VISIBLE) {
			titleEdit.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			String s = titleEdit.getText().toString();
			if (TextUtils.isEmpty(s)) {
				titleText.setText(MainApplication.getAppContext().getResources().getString(StringIds.title));
			} else if (!TextUtils.equals(card.N_TITLE, s)) {
				titleText.setText(s);
				card.N_TITLE = s;
				card.save();
				MainApplication.notifyCardChanged();
			}

			// Hides the keyboard that was used by the title field, now that the field is gone.
			InputMethodManager imm = (InputMethodManager) MainApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);

		}
		// A pending font change is saved even when the title itself did not change.
		if (card.N_FONT_CHANGE) {
			card.save();
		}
		if (swipeViewRef != null && swipeViewRef.get() != null) {
			((SwipeView) swipeViewRef.get()).exitEditMode(false);
		}
	}

	/** The list menu's sheet (CardMenuHandler), kept as headerDelegate too. */
	public ActionSheetFragment actionSheet;
	/**
	 * Returned by getHeaderDelegate; set by CardMenuHandler along with actionSheet.
	 */
	public ActionSheetFragment headerDelegate;
	@Override
	public final ActionSheetFragment getHeaderDelegate() {
		return headerDelegate;
	}

	@Override
	public final Tables.T_CARD getCard() {
		return card;
	}

	@Override
	public final void setLocation(int[] info) {
		rootLayout.getLocationOnScreen(info);
	}

	/**
	 * Builds the title's hit rectangle moved to the title's position in the window, so its
	 * coordinates are in window space rather than relative to the parent.
	 */
	@Override
	public final Rect getVisibleRect() {
		int[] info = new int[2];
		titleText.getLocationInWindow(info);
		Rect r = new Rect();
		titleText.getHitRect(r);
		r.offsetTo(info[0], info[1]);
		return r;
	}

	/**
	 * These three overrides return the front/back flag, the lock flag and the title-editing flag.
	 */
	@Override
	public final boolean isShowing() {
		return selected;
	}

	@Override
	public final boolean isAnimating() {
		return passcodeLocked;
	}
	@Override
	public final boolean isDismissible() {
		return titleEditing;
	}

	/**
	 * Reloads the reminders and, when the "top_new_item" preference has changed since the last
	 * check, jumps to the first row (new items on top) or the last visible row.
	 */
	@Override
	public final void showContent() {
		reminderAdapter.loadReminders();
		sortButton.setVisibility(MainApplication.isSortHidden() ? View.INVISIBLE : View.VISIBLE);
		boolean topNewItem_ = MainApplication.getAppPreferences().getBoolean("top_new_item", false);
		if (topNewItem_ != topNewItem) {
			topNewItem = topNewItem_;
			if (topNewItem) {
				listView.setSelection(0);
			} else {
				listView.setSelection(reminderAdapter.visibleReminders.size()-1);
			}
		}
		setupScrollListener();
	}

	/**
	 * When "do_not_remove_reminder" is off, every visible reminder loses its notifications and
	 * scheduled alarm; when it is on, only done reminders do. With "today_tasks" on, each visible
	 * reminder is removed from the shown list, and the notifications are refreshed once after the
	 * loop.
	 */
	@Override
	public final void hideContent() {
		boolean todayTasks = MainApplication.getAppPreferences().getBoolean("today_tasks", false);
		for (Object item : reminderAdapter.visibleReminders) {
			Tables.T_REMINDER r = (Tables.T_REMINDER) item;
			if (r!=null) {
				if (!MainApplication.getAppPreferences().getBoolean("do_not_remove_reminder", false) || r.N_DONE) {
					MainApplication.cancelReminderNotifications(r);
					AlarmScheduler.getInstance().cancel(r);
				}
				if (todayTasks) {
					MainApplication.deleteShownReminder(r);
				}
			}
		}
		if (todayTasks) {
			NotificationHelper.refreshNotifications();
		}
	}

	@Override
	public final void setReminder2(Tables.T_REMINDER reminder) {
		reminderAdapter.animateReminder(reminder);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 817 is the sound chooser's request code. The guards cover a result that arrives for a
		// fragment whose views were never built.
		if (requestCode == 817 && resultCode == Activity.RESULT_OK) {
			if (card == null || rootLayout == null) {
				MainApplication.logDebug("Card: skip sound chooser result without card UI");
				return;
			}
			if (data != null) {
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				TextView loadedSoundName = soundName;
				// The sound row may not be inflated yet, so it is inflated here to find the name
				// label.
				if (loadedSoundName == null) {
					inflateOptionalHolders();
					loadedSoundName = (TextView) rootLayout.findViewById(ViewIds.sound_name);
					soundName = loadedSoundName;
				}
				if (loadedSoundName == null) {
					MainApplication.logDebug("Card: skip sound chooser result without sound holder");
					return;
				}
				if (uri != null) {
					// Picking the default sound, or the sound already stored, clears
					// N_RINGTONE_URI so the card falls back to the default.
					if (SoundTypeDialog.isDefaultSound(uri) || TextUtils.equals(uri.toString(), card.N_RINGTONE_URI)) {
						card.N_RINGTONE_URI = null;
						loadedSoundName.setText(StringIds.default_);
					} else {
						// Any other sound is copied by Utils.copyRingtone and the copy's URI is
						// stored; if RingtoneManager returns no Ringtone, nothing changes, but the
						// card is still inserted below.
						Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
						if (ringtone != null) {
							String title = ringtone.getTitle(MainApplication.getAppContext());
							card.N_RINGTONE_URI = Utils.copyRingtone(uri, title).toString();
							loadedSoundName.setText(title);
						}
					}
				} else {
					card.N_RINGTONE_URI = "android.resource://com.minedor.alarm/raw/silent";
					loadedSoundName.setText(StringIds.no_sound);
				}
				// Runs for every result that carries data, including one with no actual change.
				card.insert();
			}

		}
	}

	/**
	 * Returns the tree that setupViews built instead of inflating a new one, so a cached fragment
	 * shows its existing views.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootLayout;
	}

	/**
	 * Stops the refresh and slides the card to the given rectangle's top minus the title height
	 * over 200 ms.
	 */
	@Override
	public final void onDelay(RefreshLayout refreshLayout, Rect animator) {
		refreshLayout.stopRefresh();
		AnimatorHelper.translateY(rootLayout.animate(), animator.top - titleText.getHeight(), 200L);
	}



	/**
	 * Pulling down requests contacts permission for card "4", syncs a calendar-backed card through
	 * CalendarSyncer, or syncs the "pebble" card. Every path then stops the spinner at once and
	 * reloads the list.
	 */
	@Override
	public final void onRefresh(RefreshLayout refreshLayout) {
		if (TextUtils.equals("4", card.N_ID)) {
			PermissionRequestFragment.request(MainApplication.getCurrentActivity(),
					Manifest.permission.READ_CONTACTS, new ReminderPermissionCallback());
		} else if (!TextUtils.isEmpty(card.N_CALENDAR_ID)) {
			CalendarSyncer contentSyncer = new CalendarSyncer(card.N_CALENDAR_ID);
			contentSyncer.callback = new  ImeBackListener2(this);
			contentSyncer.launchSync();
		} else if (!isSpecialCard() && !TextUtils.equals("missed_call", card.N_ID) && "pebble".equals(card.N_ID)) {
			new PebbleSync(MainApplication.getCurrentActivity()).syncCard(card);
		}
		this.refreshLayout.stopRefresh();
		reminderAdapter.loadReminders();
	}

	/**
	 * For request 257, the options dialog opens only when every permission was granted; an empty
	 * result or any denial does nothing.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 257 && grantResults.length > 0) {
			for (int r : grantResults) {
				if (r != PackageManager.PERMISSION_GRANTED) return;
			}
			showOptionsDialog();
		}
	}

	/**
	 * A reminder of this card went to the trash: the screen's list of lists counts it no more
	 * (the list mode's counters and card list, the tablet's card list).
	 */
	public final void onReminderRemoved() {
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).updateToolbarCounts();
		} else if (getActivity() instanceof TabletActivity) {
			((TabletActivity) getActivity()).cardAdapter.refresh();
		}
	}

	@Override
    public final void setExpandedLock(boolean locked) {
		passcodeLocked = locked;
	}

	@Override
	public final void setTouchListener(View.OnTouchListener touchListener) {
		rootLayout.setOnTouchListener(touchListener);
	}

	/** The counters follow a change of the done filter (CardMenuHandler). */
	public final void refreshList() {
		reminderAdapter.updateHeader();
	}

	/**
	 * Locks a card with a passcode again; a card without one is left as it is.
	 */
	@Override
	public final void refresh() {
		if (card.N_PASSCODE==null) {
			return;
		}
		setSwipeEnabled(true);
		passcodeLocked = true;
	}

	/**
	 * true fades the passcode overlay in over 350 ms and disables double tap; false shows the
	 * list, fades the overlay out and enables double tap again. The fade-out part runs only when
	 * the overlay was ever inflated.
	 */
	@Override
    public final void setSwipeEnabled(boolean enabled) {
		if (enabled) {
			showPasscodeHolder();
			passcodeView.setPassword(Encryption.getInstance().decryptOrNull(card.N_PASSCODE));
			passcodeHolder.setVisibility(View.VISIBLE);
			passcodeHolder.animate().alpha(1).setDuration(350).start();
			passcodeView.animate().alpha(1).setDuration(350).withEndAction(new DelayedViewAction(this, 0)).start();
			rootLayout.setDoubleClickEnabled(false);
		} else {
			listView.setVisibility(View.VISIBLE);
			if (passcodeHolder != null) {
				passcodeHolder.animate().alpha(0).setDuration(350).start();
				passcodeView.animate().alpha(0).setDuration(350).withEndAction(new DelayedViewAction(this, 1)).start();
				rootLayout.setDoubleClickEnabled(true);
			}
		}
	}

	@Override
	public final void updateLayout() {
		boolean placeUpdate = "4".equals(card.N_ID) ||
				MainApplication.isCalendarId(card.N_ID) ||
				"pebble".equals(card.N_ID);
		if (!placeUpdate) refreshLayout.setShowWait(false);
		colorButtonHolder.setVisibility(
				MainApplication.getAppPreferences().getBoolean("show_totals", true)
						? View.VISIBLE : View.GONE);
		updateCircleHolders();
	}

	/**
	 * Posts PostLayoutRunnable only while "do_not_remove_reminder" is off; the fingerprint prompt
	 * starts only while locked and only when the overlay exists, and loadData stops it again.
	 */
	@Override
	public final void attachListeners() {
		if (!MainApplication.getAppPreferences().getBoolean("do_not_remove_reminder", false)) {
			rootLayout.post(new PostLayoutRunnable(this));
		}
		if (passcodeLocked) {
			if (passcodeHolder!=null) {
				passcodeView.startFingerprint();
			}
		}
	}

	@Override
	public final void loadData() {
		if (passcodeHolder!=null) {
			passcodeView.stopFingerprint();
		}
	}

	@Override
	public final void bindViews() {
		refreshLayout.stopRefresh();
	}

	/**
	 * Shrinks the card to 85 % while expanded and returns it to full size otherwise, over 300 ms.
	 * On the main screen the activity's shadow fades with it.
	 */
	@Override
	public final void setExpanded(boolean expanded) {
		rootLayout.animate().scaleX(expanded ? 0.85f : 1).scaleY(expanded ? 0.85f : 1).setDuration(300).start();
		if (MainApplication.getCurrentActivity()!=null && MainApplication.getCurrentActivity() instanceof MainActivity) {
			((MainActivity)MainApplication.getCurrentActivity()).fadeShadow(expanded);
		}
	}

	/**
	 * Rebinds this fragment to new card data: title, palette, shares, adapter contents and falling
	 * overlay. The palette adapter gets a copy of the visible reminders with null passed to
	 * remove(), since the visible list can hold null entries (hideContent skips them).
	 */
	@Override
	public final void setCard(Tables.T_CARD card) {
		this.card = card;
		titleText.setText(card.N_TITLE);
		applyPalette();
		this.card.sharesArray = Tables.T_CARD_SHARE.getCardShares(this.card.N_ID);
		shareImage.setVisibility(
				MainApplication.isUnrestricted() && this.card.sharesArray != null && this.card.sharesArray.size() > 0 ? View.VISIBLE : View.GONE);

		reminderAdapter.card = this.card;
		reminderAdapter.loadReminders();
		if (paletteAdapter != null) {
			paletteAdapter.palette = new ColorPalette(card);
			paletteAdapter.notifyDataSetChanged();
			ElementArray<Tables.T_REMINDER> all = new ElementArray<Tables.T_REMINDER>(reminderAdapter.visibleReminders);
			paletteAdapter.clear();
			all.remove(null);
			paletteAdapter.addAll(all);
			paletteAdapter.notifyDataSetChanged();
		}
		// Share names are refreshed only when the shares row was created; an empty name string
		// hides the note.
		if (sharesHolder!=null) {
			String notes = Tables.T_CARD_SHARE.getNames(this.card.N_ID);
			noteText.setText(notes);
			noteText.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
		}
		colorButtonHolder.setVisibility(
				MainApplication.getAppPreferences().getBoolean("show_totals", true)
						? View.VISIBLE : View.GONE);
		updateFallingSnow();
	}

	/**
	 * Removes any previous falling overlay and adds a new one for image ids 289 to 297, each with
	 * its own effect type and background. Any other id clears the background. The overlay fills
	 * the card apart from a 5 dp margin at the top and bottom and is added last, so it draws above
	 * the card's other children.
	 */
	public final void updateFallingSnow() {
		if (fallingSnow != null) {
			rootLayout.removeView(fallingSnow);
			fallingSnow = null;
		}


		switch (card.N_IMAGE_ID) {
			case 289:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.WINTER);
				setFallingBackground(DrawableResources.ic_falling_winter_bg);
				break;
			case 290:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.SPRING);
				setFallingBackground(DrawableResources.ic_falling_spring_bg);
				break;
			case 291:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.SUMMER);
				setFallingBackground(DrawableResources.ic_falling_summer_bg);
				break;
			case 292:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.AUTUMN);
				setFallingBackground(DrawableResources.ic_falling_autumn_bg);
				break;
			case 293:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.FIRE);
				setFallingBackground(DrawableResources.gif_flame);
				break;
			case 294:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.SUNSET);
				setFallingBackground(DrawableResources.gif_sunset);
				break;
			case 295:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.WAVE);
				setFallingBackground(DrawableResources.gif_ocean);
				break;
			case 296:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.BOMB);
				setFallingBackground(DrawableResources.gif_bomb);
				break;
			case 297:
				fallingSnow = new FallingSnow(MainApplication.getAppContext(),FallingSnow.FallingType.LEAF);
				setFallingBackground(DrawableResources.gif_leaf);
				break;
			default:
				setFallingBackground(0);
				break;
		}
			if (fallingSnow != null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				int margin = Utils.dpToPx(5);
				layoutParams.setMargins(0, margin, 0, margin);
				fallingSnow.setLayoutParams(layoutParams);
				rootLayout.addView(fallingSnow);
			}
	}

	/**
	 * A resource id of 0 clears the image and drops the reference. Any other id inflates the
	 * background stub on first use; the stub is null-checked because once it is inflated,
	 * findViewById no longer finds it. If the holder cannot be found, the image is not set.
	 */
	public final void setFallingBackground(int resourceId) {
		if (resourceId == 0) {
			if (fallingBackground != null) {
				fallingBackground.setImageResource(0);
				fallingBackground = null;
			}
			return;
		}
		if (fallingBackground == null) {
			ViewStub fallingBackgroundStub = (ViewStub) rootLayout.findViewById(ViewIds.falling_stub);
			if (fallingBackgroundStub != null) {
				fallingBackgroundStub.inflate();
			}
			LinearLayout fallingBackgroundHolder = (LinearLayout) rootLayout.findViewById(ViewIds.falling_bg_holder);
			if (fallingBackgroundHolder != null) {
				fallingBackground = (GifImageView) fallingBackgroundHolder.findViewById(ViewIds.falling_bg_image);
			}
		}
		if (fallingBackground != null) {
			fallingBackground.setImageResource(resourceId);
		}
	}


}
