/*
 * Handles clicks on the planning screen, where the mode given at construction selects between
 * jumping to the current month or opening the edit panel, opening an options sheet, and flipping
 * the view. The sheet's rows carry string titles that onMenuAction matches to hide the card, open
 * settings, or toggle whether completed items are shown. The last of these persists a preference,
 * reloads the months and hides any open edit panel.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class PlanningClickListener implements View.OnClickListener, ActionListener {


    /**
     * 0 selects the scroll or edit behaviour, 1 the options sheet, and any other value the flip
     * toggle.
     */
    public final int mode;
    public final PlanningFragment holder;

    public PlanningClickListener(PlanningFragment fragmentTaskAction, int i) {
        mode = i;
        holder =fragmentTaskAction;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0:
                // While a flip is pending, the click opens the edit panel if one exists instead of
                // scrolling.
                if (holder.flipPending) {
                    if (holder.editPanel != null)
                        holder.editPanel.show();
                } else {
                    // When animateSelectedDay returns false, the list is scrolled to the entry for
                    // the current month's start; an index of 0 or a missing month (-1) leaves the
                    // list where it is, and TaskRunnable2 kind 29 runs 100 ms after a scroll.
                    if (!holder.animateSelectedDay()) {

                        PlanningAdapter2 adapter = holder.adapter;
                        long month = Utils.beginOfMonth(System.currentTimeMillis());
                        final int index = ((ArrayList) adapter.items).indexOf(month);
                        if (index > 0) {
                            holder.listView.setSelection(index);
                            holder.listView.postDelayed(new TaskRunnable2(this, 29), 100L);
                        }
                    }
                }
                break;

            case 1:
                ActionSheetFragment cardHolder = holder.cardHolder;

                // A sheet that is still showing is not rebuilt; a new one is built only when a
                // current activity exists.
                if (cardHolder != null && cardHolder.showing) ;
                else if (MainApplication.getCurrentActivity() != null) {
                    holder.cardHolder = ActionSheetFragment.create(MainApplication.getCurrentActivity());
                    if (MainApplication.isDarkThemeActive()) {
                        holder.cardHolder.setDarkBackground(Color.BLACK);
                        holder.cardHolder.setItemColors();
                        holder.cardHolder.setItemBackground();
                        holder.cardHolder.setCancelColor();
                    }
                    holder.cardHolder.setCancelText(StringIds.cancel);


                    // The first row depends on planning_show_complected (default true): HIDE_DONE
                    // with the invisible icon while completed items are shown, SHOW_DONE with the
                    // visible icon otherwise.
                    final boolean  complectedVisible  = MainApplication.getAppPreferences().getBoolean("planning_show_complected", true);
                    RippleRow checkItem;
                    if (complectedVisible) {
                        checkItem = holder.cardHolder.createItem(StringIds.hide_complected, "HIDE_DONE");
                        checkItem.setOnClick(this);
                        checkItem.setTypeface(MainApplication.getFont());
                        checkItem.setIcon(DrawableResources.button_invisibile);
                    } else {
                        checkItem = holder.cardHolder.createItem(StringIds.show_complected, "SHOW_DONE");
                        checkItem.setOnClick(this);
                        checkItem.setTypeface(MainApplication.getFont());
                        checkItem.setIcon(DrawableResources.button_visibile);
                    }

                    // The hide-list row is always added, drawn in a fixed blue.
                    checkItem = holder.cardHolder.createItem(StringIds.hide_the_list, "HIDE_CARD");
                    checkItem.setOnClick(this);
                    checkItem.setTypeface(MainApplication.getFontRegular());
                    checkItem.setIcon(DrawableResources.button_trash);
                    checkItem.setColor(0xFF2563EB);


                    // The settings row appears only when the default list is sheduled.
                    boolean is = TextUtils.equals("sheduled", MainApplication.getDefaultListOrNull());

                    if (is) {
                        checkItem = holder.cardHolder.createItem(StringIds.settings, "SETTINGS");
                        checkItem.setOnClick(this);
                        checkItem.setTypeface(MainApplication.getFontRegular());
                        checkItem.setIcon(DrawableResources.settings_button);
                    }

                    holder.cardHolder.show();
                }
                break;

            default:

                // Animates in or runs the flip depending on flipPending, then inverts it so the
                // next click takes the other path.
                if (holder.flipPending) {
                    holder.animateIn();
                } else if (!holder.flipPending) {
                    holder.runFlipAnimation(new FlipRunnable(holder));
                }

                holder.flipPending = !holder.flipPending;
        }
    }

    @Override
    public void onAction(RippleRow checkItem) {
        onMenuAction(checkItem);
    }

    public void onMenuAction(RippleRow checkItem) {

        // Dispatches on the row title set in onClick; any other title does nothing.
        String title = checkItem.title;
        if ("HIDE_CARD".equals(title)) {
            // Hiding is requested by broadcast, for receivers of ACTION_HIDE_PLANNING to act on.
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_PLANNING"));
        } else if ("SETTINGS".equals(title)) {
            // Settings open only when the current activity is a MainActivity that is not reported
            // unavailable.
            if (MainApplication.getCurrentActivity() instanceof MainActivity && !MainApplication.isCurrentActivityUnavailable())
                ((MainActivity) MainApplication.getCurrentActivity()).openSettings();
        } else if ("HIDE_DONE".equals(title) || "SHOW_DONE".equals(title)) {
            // HIDE_DONE and SHOW_DONE both invert the stored planning_show_complected value rather
            // than setting a fixed one.
            MainApplication.getAppPreferences().edit().putBoolean("planning_show_complected",!MainApplication.getAppPreferences().getBoolean("planning_show_complected",true)).apply();

            PlanningFragment taskAction = this.holder;

            PlanningAdapter2 adapter = taskAction.adapter;
            adapter.loadMonths();
            PlanningEditPanel editPanel = taskAction.editPanel;
            if (editPanel != null)
                editPanel.hide();
        }
    }
}
