/*
 * A search screen over reminders, with a text field, an expandable results list, a
 * show/hide-completed switch and a tag filter. onCreate sets up a dimmed, transparent window and
 * reads the optional "query" and "tag" extras. It wires listeners, then builds
 * SearchResultsAdapter and expands its groups before refreshTags applies the selected tags. A
 * CardsUpdateReceiver listens for the cards-update broadcast between onResume and onPause. As a
 * ScreenHost, it exposes itself, a NullSwipeItem over the decor view and a CardDialog presenter
 * controlled by setBusy.
 */
package com.minedor.alarm.search;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.TextViewTag;
import com.minedor.alarm.utils.Utils;

import unnamed.CardDialog;
import unnamed.SwipeDismissTouchListener;
import unnamed.SearchRunnable;
import unnamed.SearchClickListener;
import unnamed.CardsUpdateReceiver;
import unnamed.SearchTagClickListener;
import unnamed.SearchResultsAdapter;
import unnamed.ViewIds;
import unnamed.ClickDispatcher2;
import unnamed.LayoutResources;
import unnamed.SwitchingTextWatcher;
import unnamed.NullSwipeItem;
import unnamed.StringIds;
import unnamed.ScreenHost;
import unnamed.BaseCardFragment;
import unnamed.NoteFocusListener;

public class SearchActivity extends AdActivityImpl implements ScreenHost {
	public static final int NONE = 0;
	public EditText searchInput;
	public ExpandableListView list;
	public boolean showCompleted;
	public SearchResultsAdapter adapter;
	public TextView completedSwitch;
	public CardsUpdateReceiver receiver;
	public TextViewTag tagView;
	public View tagHolder;
	public boolean returnToBackStack;
	public CardDialog progressDialog;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(0, 0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(0.2f);
		super.onCreate(savedInstanceState);
		int cardMaxValue = MainApplication.CARD_MAX_VALUE;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		// Called before the layout is set, so progressDialog exists before any view or listener is
		// created.
		setBusy(true);

		if (MainApplication.isDarkThemeActive()) {
			setContentView(LayoutResources.activity_search_dark);
		} else {
			setContentView(LayoutResources.activity_search);
		}
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Either extra alone is enough to set the flag.
		returnToBackStack = getIntent().getBooleanExtra("toBackStack", false) || getIntent().getBooleanExtra("taskToBack", false);

		MainApplication.setCurrentActivity(this);

		searchInput = (EditText) findViewById(ViewIds.search_view);
		searchInput.setCursorVisible(false);
		searchInput.setTypeface(MainApplication.getFont());
		searchInput.addTextChangedListener(new SwitchingTextWatcher(this, 4));

		String q = getIntent().getStringExtra("query");
		String tag = getIntent().getStringExtra("tag");

		searchInput.setOnTouchListener(new EditTextShowKeyboard());

		// SearchRunnable code 0 is posted only on non-tablet screens and only when no query or tag
		// was passed in; posting delays it until the field's message queue runs.
		if (!MainApplication.isTabletMode() && q == null && tag == null) {
			searchInput.post(new SearchRunnable(this, 0));

		}
		searchInput.setOnFocusChangeListener(new NoteFocusListener(this, 2));

		((TextView) findViewById(ViewIds.search_text)).setTypeface(MainApplication.getFontBold());
		TextView doneText = (TextView) findViewById(ViewIds.done_text);
		doneText.setTypeface(MainApplication.getFont());
		doneText.setOnClickListener(new ClickDispatcher2(7, this, doneText));
		findViewById(ViewIds.clear_button).setOnClickListener(new SearchClickListener(this, 0));

		// Defaults to hiding completed items when the preference was never saved.
		showCompleted = MainApplication.getAppPreferences().getBoolean("search_show_completed", false);

		list = (ExpandableListView) findViewById(ViewIds.list_view);
		adapter = new SearchResultsAdapter(this);
		list.setAdapter(adapter);
		// Only groups present when the adapter is created are expanded here.
		for (int i = 0; i < adapter.groups.size(); i++) {
			list.expandGroup(i);
		}
		// Created here but registered only in onResume and unregistered in onPause.
		receiver = new CardsUpdateReceiver(this, 2);

		completedSwitch = (TextView) findViewById(ViewIds.switch_complected);
		// The label names the opposite action: "hide" while completed items are shown, "show"
		// while they are hidden.
		completedSwitch.setText(showCompleted ? StringIds.hide_complected : StringIds.show_complected);
		completedSwitch.setOnClickListener(new SearchClickListener(this, 1));

		// The text watcher was added earlier, so setting the passed query fires it just as typing
		// would.
		if (q != null)searchInput.setText(q);

		tagView = (TextViewTag) findViewById(ViewIds.tag_view);
		tagHolder = findViewById(ViewIds.tag_holder);
		tagView.setTypeface(MainApplication.getFontRegular());
		tagView.setOnClickTagListener(new SearchTagClickListener(this));
		// A tag passed in the intent starts selected, and refreshTags then copies the selection
		// into the adapter.
		if (tag != null)tagView.toggleSelected(tag);

		View draggableContentView = findViewById(ViewIds.draggable_content_holder);
		draggableContentView.setOnTouchListener(new SwipeDismissTouchListener(this, new SearchRunnable(this, 1)));

		resetAnimation();
		scheduleAfterLayout();

		refreshTags();
	}

	@Override
	public final BaseCardFragment getBinder() {
		// Each call returns a new NullSwipeItem over the window's decor view.
		return new NullSwipeItem((ViewGroup) getWindow().getDecorView());
	}

	@Override
	public final Activity getActivity() {
		return this;
	}

	@Override
	public final void onResume() {
		MainApplication.registerReceiverCompat(receiver, new IntentFilter("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE"));
		super.onResume();
	}

	@Override
	public final void setBusy(boolean f) {
		// true creates a dialog only when none exists. false dismisses it but keeps the reference,
		// so getPresenter still returns it and a later true does not create a new one.
		CardDialog dialog = progressDialog;
		if (f) {
			if (dialog == null) {
				this.progressDialog = new CardDialog(this);
			}
		} else if (dialog != null) {
			dialog.dismiss();
		}

	}

	@Override
	public final CardDialog getPresenter() {
		return progressDialog;
	}

	public final void refreshTags() {
		// With tags on, a null tag string from T_REMINDER hides the tag row. Otherwise the
		// adapter's filter is set to the selected tags and its groups are rebuilt before it is
		// notified; the result depends on showCompleted.
		if (MainApplication.useTags) {
			String tags = Tables.T_REMINDER.getTags(showCompleted);
			if (tags == null) {
				tagHolder.setVisibility(View.GONE);
			} else {
				tagView.setText(tags);
				adapter.filterTags = tagView.getSelectedTags();
				adapter.rebuildGroups();
				adapter.notifyDataSetChanged();
				tagHolder.setVisibility(View.VISIBLE);
			}
		} else {
			tagHolder.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back slides the content out through SearchRunnable code 2, while a swipe dismissal
			// uses code 1; returning true consumes the key.
			slideContentTo(new SearchRunnable(this, 2));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		// unregisterReceiver throws if the receiver is not registered; the exception is printed
		// and ignored so onPause still reaches super.onPause.
		try {
			MainApplication.getAppContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

}
