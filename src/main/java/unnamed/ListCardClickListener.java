/*
 * Handles two kinds of clicks on a card fragment, chosen by the type given at construction: type 0
 * clears the host's search field, and any other type opens an action sheet. The same object is set
 * as the listener of the sheet's rows, so a chosen row comes back through onActionSelected. That
 * method acts on the row's title: HIDE_CARD saves a preference and broadcasts an intent, and
 * SETTINGS opens settings on the main activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

public final class ListCardClickListener implements View.OnClickListener, ActionListener {

    public final int type;
    public final CardFragment host;

    public ListCardClickListener(CardFragment cardFragment, int clickType)
    {
        this.type = clickType;
        this.host = cardFragment;
    }

    @Override
    public void onActionSelected(RippleRow mRow)
    {
        // Rows are told apart by the title string passed to createItem, not by their visible text.
        String mTitle = mRow.title;

        if ("HIDE_CARD".equals(mTitle))
        {
            // The preference is written before the broadcast, so a receiver reading it already
            // sees false.
            MainApplication.getAppPreferences().edit().putBoolean("scheduled_fragment", false).apply();
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_SCHEDULED"));
        }
        else if ("SETTINGS".equals(mTitle))
        {
            // Settings opens only when the current activity is a MainActivity that is not flagged
            // unavailable; otherwise the choice is ignored.
            if (MainApplication.getCurrentActivity() instanceof MainActivity && !MainApplication.isCurrentActivityUnavailable())
                ((MainActivity) MainApplication.getCurrentActivity()).openSettings();
        }
    }

    @Override
    public final void onClick(View v)
    {
        switch (type)
        {
        	case 0:
        		host.searchView.setText(null);
        	break;

        	default:
        		// A new sheet is built only when there is none or the previous one is not showing,
        		// so repeated taps do not stack sheets.
        		if (host.reminderSource == null || !host.reminderSource.showing)
        		{
                    // Without a current activity the click does nothing.
                    if (MainApplication.getCurrentActivity() != null)
                    {
                        host.reminderSource = ActionSheetFragment.create(MainApplication.getCurrentActivity());

                        // Dark styling is applied before any rows are created.
                        if (MainApplication.isDarkThemeActive())
                        {
                            host.reminderSource.setDarkBackground(0xff000000);
                            host.reminderSource.setItemColors();
                            host.reminderSource.setItemBackground();
                            host.reminderSource.setCancelColor();
                        }

                        host.reminderSource.setCancelText(StringIds.cancel);

                        RippleRow mRouteRow = host.reminderSource.createItem(StringIds.hide_the_list, "HIDE_CARD");
                        // Passing this makes onActionSelected receive the chosen row.
                        mRouteRow.setOnClick(this);
                        mRouteRow.setTypeface(MainApplication.getFontRegular());
                        mRouteRow.setIcon(DrawableResources.button_trash);
                        mRouteRow.setColor(0xff2563eb);

                        // The settings row is added only when the default list is "sheduled";
                        // TextUtils.equals also accepts a null list.
                        if (TextUtils.equals("sheduled", MainApplication.getDefaultListOrNull()))
                        {
                            mRouteRow = host.reminderSource.createItem(StringIds.settings, "SETTINGS");
                            mRouteRow.setOnClick(this);
                            mRouteRow.setTypeface(MainApplication.getFontRegular());
                            mRouteRow.setIcon(DrawableResources.settings_button);
                        }

                        host.reminderSource.show();
                    }
        		}
        	break;
        }
    }
}
