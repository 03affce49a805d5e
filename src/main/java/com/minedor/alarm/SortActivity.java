/*
 * Lets the user reorder cards in a dimmed sheet. onCreate loads every T_CARD row into elements,
 * shows them in a DragSortListView through SortListAdapter and passes drops to SortDropListener.
 * Cancel uses SortClickListener kind 0 and done uses kind 1, the back key acts as done, and
 * swiping the sheet runs SortRunnable kind 0.
 */
package com.minedor.alarm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;
import com.mobeta.android.dslv.DragSortListView;

import unnamed.SwipeDismissTouchListener;
import unnamed.ViewIds;
import unnamed.SortClickListener;
import unnamed.LayoutResources;
import unnamed.SortRunnable;
import unnamed.SortDropListener;
import unnamed.SortListAdapter;

public class SortActivity extends AdActivityImpl
{
	public static final int DEFAULT_RESULT = 0;
	public ElementArray elements;
	public TextView doneText;

	public SortListAdapter adapter;
	public boolean changed;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		overridePendingTransition(0, 0);

		// As in the settings screen, window features and flags are set before super.onCreate and
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(0.2f);

		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		if (MainApplication.isDarkThemeActive())
		{
			setContentView(LayoutResources.activity_sort_dark);
		}
		else
		{
			setContentView(LayoutResources.activity_sort);
		}

		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		doneText = findViewById(ViewIds.done_text);
		doneText.setTypeface(MainApplication.getFont());

		TextView title = findViewById(ViewIds.title_text);
		title.setTypeface(MainApplication.getFontBold());
		if (MainApplication.isDarkThemeActive())
		{
			// Only the dark layout recolours the title; the light one keeps the layout's colour.
			title.setTextColor(0xFFF5F5F7);
		}

		TextView cancelText = findViewById(ViewIds.cancel_text);
		cancelText.setTypeface(MainApplication.getFont());
		cancelText.setOnClickListener(new SortClickListener(this, 0));

		doneText.setOnClickListener(new SortClickListener(this, 1));

		// elements is assigned inside the call, so the adapter below gets the same array that
		// T_CARD filled.
		Tables.T_CARD.getTable(elements = new ElementArray<>());

		DragSortListView dragList = findViewById(ViewIds.drag_list);

		adapter = new SortListAdapter(this, this, elements);
		dragList.setAdapter(adapter);
		// dropListener is declared further down but is an instance field, so it is already set
		// before onCreate runs.
		dragList.setDropListener(dropListener);
		// The dragged row gets an opaque colour matching the theme, so rows beneath do not show
		// through: DSLV 1.0 takes it from the layout (float_background_color, 0xFF1C1C1E in
		// activity_sort_dark, 0xFFFFFFFF in activity_sort), together with the drag handle.

		View dragView = findViewById(ViewIds.draggable_content_holder);
		SortRunnable closeRunnable = new SortRunnable(this, 0);
		// The sheet must contain draggable_content_holder; unlike the settings screen, there is no
		// null check.
		dragView.setOnTouchListener(new SwipeDismissTouchListener(this, closeRunnable));

		resetAnimation();
		scheduleAfterLayout();
	}

	/**
	 * One listener per activity, holding the activity so drops act on its elements and adapter.
	 */
	public final SortDropListener dropListener = new SortDropListener(this);

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back runs the done action with a null view, so SortClickListener kind 1 must not use
			// its view argument.
			new SortClickListener(this, 1).onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
