/*
 * Shows a full-screen search over an expandable list of cards, filtering as the user types and
 * optionally including completed items. Each edit to the search field goes straight to the
 * adapter's setQuery. The completed toggle is stored in preferences and triggers a reload of the
 * adapter. A receiver, registered only between onResume and onPause, reloads the list when a
 * card-update broadcast arrives. The Done button and the back key both close the screen with a
 * slide-out animation, and getters expose the list and the completed flag to other classes.
 */
package com.minedor.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.Utils;

public class SearchActivity extends AdActivityImpl {

    private EditText searchView;
    private TextView switchCompletedView;

    private ExpandableListView expandableList;
    private adapters.SearchListAdapter adapter;

    private boolean showCompleted;
    /**
     * Preference key for the completed toggle; the same key is used to read it in onCreate and
     * write it in the toggle's click handler.
     */
    private final String showCompletedKey = "search_show_completed";
    private SearchReceiver updateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        overridePendingTransition(R.anim.slide_in_bottom_long, R.anim.nothing);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // On large screens the window dims what lies behind it by half, instead of covering it
        // fully.
        if (MainApplication.isLargeScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setDimAmount(0.5f);
        }
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the window opens; on small screens it is shown explicitly
        // further down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (MainApplication.isDarkTheme()) {
            setContentView(R.layout.search_activity_dark);
        } else {
            setContentView(R.layout.search_activity);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        MainApplication.setupWindow(this);

        searchView = findViewById(R.id.search_view);
        searchView.setCursorVisible(false);
        searchView.setTypeface(MainApplication.getRegularTypeface());
        // The watcher uses the adapter field, which is only assigned further down, so text must
        // not change before the adapter exists.
        searchView.addTextChangedListener(new listeners.TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                adapter.setQuery(s.toString());
            }
        });
        searchView.setOnTouchListener(new EditTextShowKeyboard());
        if (!MainApplication.isLargeScreen()) {
            // Posting waits until the field is attached and laid out, which showing the keyboard
            // needs.
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    Utils.showSoftInput(searchView);
                }
            });
        }

        ((TextView)findViewById(R.id.search_text)).setTypeface(MainApplication.getTitleTypeface());

        final TextView d = findViewById(R.id.done_text);
        d.setTypeface(MainApplication.getRegularTypeface());
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftInput(searchView);
                // Greys the label as press feedback; the 50 ms delay before closing gives that
                // colour change time to draw.
                d.setTextColor(0xff777777);
                d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeWithAnimation();
                    }
                }, 50);
            }
        });
        findViewById(R.id.clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText(null);
            }
        });

        // Read before the adapter is built, so getShowCompleted already returns the stored value
        // while the adapter is constructed.
        showCompleted = MainApplication.getPreferences().getBoolean(showCompletedKey, false);

        expandableList = findViewById(R.id.list_view);
        adapter = new adapters.SearchListAdapter(this);
        expandableList.setAdapter(adapter);
        // Expands only the groups that exist now; groups that appear after a later reload are not
        // expanded by this loop.
        for (int i = 0; i< adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }

        updateReceiver = new SearchReceiver();
        switchCompletedView = findViewById(R.id.switch_complected);
        // The label names the action a tap performs: while completed items are shown, it offers to
        // hide them.
        switchCompletedView.setText(showCompleted ? R.string.hide_complected : R.string.show_complected);
        switchCompletedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompleted = !showCompleted;
                switchCompletedView.setText(showCompleted ? R.string.hide_complected : R.string.show_complected);
                // apply() writes the preference in the background, so the click handler does not
                // wait for storage.
                MainApplication.getPreferences().edit().putBoolean(showCompletedKey, showCompleted).apply();
                adapter.reload();
                adapter.notifyDataSetChanged();
            }
        });

        // Runs after the adapter exists, so the watcher's setQuery call sees the preset query.
        if (getIntent().getStringExtra("query") != null) {
            searchView.setText(getIntent().getStringExtra("query"));
        }
    }

    /**
     * The transition is set after finish so the closing slide-out replaces the default exit
     * animation.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom_long);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeWithAnimation();
                // Returning true consumes the back key, so the default finish without the custom
                // animation does not run.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // the catch keeps pause from failing in that case.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        registerReceiver(updateReceiver, new IntentFilter("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE"));
        super.onResume();
    }

    private class SearchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registers only this action.
            if ("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE".equals(intent.getAction())) {
                adapter.reload();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public ExpandableListView getExpandableList() {
        return expandableList;
    }

    public boolean getShowCompleted() {
        return showCompleted;
    }
}
