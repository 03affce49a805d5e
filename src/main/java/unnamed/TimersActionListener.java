/*
 * Opens the timers card's action sheet on click and handles the chosen item. onClick builds a new
 * sheet only when none is showing and an activity is current. It adds a hide item and, when timers
 * is the default list, a settings item. Both items route selections back to onMenuItemSelected by
 * their string key.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class TimersActionListener implements View.OnClickListener, ActionListener {
    public final TimersFragment fragment;

    public TimersActionListener(TimersFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionSheetFragment actionSheetFragment = this.fragment.owner;
        // Checking showing keeps repeated taps from stacking sheets. The sheet is stored on the
        // fragment so the next click can see it.
        if (actionSheetFragment == null || !actionSheetFragment.showing) {
            if (MainApplication.getCurrentActivity() != null) {
                this.fragment.owner = ActionSheetFragment.create(MainApplication.getCurrentActivity());
                if (MainApplication.isDarkThemeActive()) {
                    this.fragment.owner.setDarkBackground(-16777216);
                    this.fragment.owner.setItemColors();
                    this.fragment.owner.setItemBackground();
                    this.fragment.owner.setCancelColor();
                }
                this.fragment.owner.setCancelText(StringIds.cancel);
                RippleRow createItem = this.fragment.owner.createItem(StringIds.hide_the_list, "HIDE_CARD");
                createItem.setOnClick(this);
                createItem.setTypeface(MainApplication.getFontRegular());
                createItem.setIcon(DrawableResources.button_trash);
                createItem.setColor(-14326805);
                if (TextUtils.equals("timers", MainApplication.getDefaultListOrNull())) {
                    RippleRow createItem2 = this.fragment.owner.createItem(StringIds.settings, "SETTINGS");
                    createItem2.setOnClick(this);
                    createItem2.setTypeface(MainApplication.getFontRegular());
                    createItem2.setIcon(DrawableResources.settings_button);
                }
                this.fragment.owner.show();
            }
        }
    }

    @Override
    public final void onMenuItemSelected(RippleRow rippleRow) {
        // Items are told apart by the key passed to createItem. Hide broadcasts the hide action
        // and then clears the timer table. Settings opens only when the current activity is a
        // MainActivity that is still available.
        if ("HIDE_CARD".equals(rippleRow.title)) {
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_TIMERS"));
            Tables.T_TIMER.clear();
        } else if ("SETTINGS".equals(rippleRow.title) && (MainApplication.getCurrentActivity() instanceof MainActivity) && !MainApplication.isCurrentActivityUnavailable()) {
            ((MainActivity) MainApplication.getCurrentActivity()).openSettings();
        }
    }
}
