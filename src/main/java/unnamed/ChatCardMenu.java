/*
 * Handles two kinds of click on the chat card, chosen by mode: mode 0 clears the search field, and
 * any other mode builds and shows an action sheet. The sheet's rows call back into onCardMenuItem,
 * which hides the card, resets the chat or opens settings. The sheet is stored on the panel as
 * host, so a later click can see whether one is already showing.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

public final class ChatCardMenu implements View.OnClickListener, ActionListener {

    public final ChatFragment panel;

    /**
     * A value of 0 makes onClick clear the search field; every other value opens the action sheet.
     */
    public final int mode;

    public ChatCardMenu(ChatFragment panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onCardMenuItem(RippleRow item) {

        // Rows are told apart by their title, which is matched against the same strings that
        // onClick passes to createItem.
        final String s = item.title;
        if ("HIDE_CARD".equals(s)) {

            // apply updates the in-memory preferences before it returns, so code that reacts to
            // the broadcast already reads false.
            MainApplication.getAppPreferences().edit().putBoolean("chat_fragment", false).apply();

            // announce that the chat card is hidden
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_CHAT"));
            panel.chatView.reset();

        } else if ("NEW_DIALOG".equals(s)) {

            panel.chatView.reset();
        } else if ("SETTINGS".equals(s)) {
            // Settings open only when the foreground activity is MainActivity and still usable;
            // otherwise the tap does nothing.
            if ((MainApplication.getCurrentActivity() instanceof MainActivity)
                    && !MainApplication.isCurrentActivityUnavailable()) {

                final MainActivity activity = (MainActivity) MainApplication.getCurrentActivity();
                activity.openSettings();
            }
        }
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                // Clear Button
                panel.searchView.setText(null);
                break;
            default:

                // A sheet that is already open is left alone, so quick repeated taps do not stack
                // a second sheet.
                if (panel.host != null && panel.host.showing) {
                    return;
                }
                // The sheet needs an activity to attach to; with none, nothing is shown.
                if (MainApplication.getCurrentActivity() == null) {
                    return;
                }
                panel.host = ActionSheetFragment.create(MainApplication.getCurrentActivity());
                // In dark theme the background, items and cancel button are recolored before any
                // row is added.
                if (MainApplication.isDarkThemeActive()) {
                    panel.host.setDarkBackground(Color.BLACK);
                    panel.host.setItemColors();
                    panel.host.setItemBackground();
                    panel.host.setCancelColor();
                }

                panel.host.setCancelText(StringIds.cancel);

                final RippleRow item1 = panel.host.createItem(StringIds.new_dialog, "NEW_DIALOG");
                item1.setOnClick(this);
                item1.setTypeface(MainApplication.getFontRegular());
                item1.setIcon(DrawableResources.button_trash);
                item1.setColor(0xFF2563EB);
                item1.setIcon(DrawableResources.ic_trash_gray);

                final RippleRow item2 = panel.host.createItem(StringIds.hide_the_list, "HIDE_CARD");
                item2.setOnClick(this);
                item2.setTypeface(MainApplication.getFontRegular());
                item2.setIcon(DrawableResources.button_trash);
                item2.setColor(0xFF2563EB);

                // default list
                final String defaultList = MainApplication.getDefaultListOrNull();
                // The settings row is added only when the default list is "chat"; a null default
                // list fails this check.
                if (TextUtils.equals("chat", defaultList)) {
                    final RippleRow item3 = panel.host.createItem(StringIds.settings, "SETTINGS");
                    item3.setOnClick(this);
                    item3.setTypeface(MainApplication.getFontRegular());
                    item3.setIcon(DrawableResources.settings_button);
                }

                panel.host.show();
                break;
        }
    }
}
