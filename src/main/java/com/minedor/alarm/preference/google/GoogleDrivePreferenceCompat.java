/*
 * Renders the Drive archiving row in settings. It has a toggle and a settings button that reflect
 * whether Drive is connected, the time of the last archive, and title and icon colours chosen from
 * the enabled, pro and theme state. The constructor requires an Activity context and registers the
 * row through registerCallback when the host is a SettingsActivity. Each bind captures the view
 * references that updateToggleState and updateLastArchiveDate reuse; both return early until a
 * bind has found the views. runGated decides whether an action runs directly, goes through the
 * settings screen's rewarded unlock, or produces a toast.
 */
package com.minedor.alarm.preference.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.Utils;

import unnamed.SettingsEventListener;
import unnamed.AdBlockDetector;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.PreferenceClickListener;
import unnamed.RewardedAdManager;
import unnamed.StringIds;
import unnamed.ViewIds;

public class GoogleDrivePreferenceCompat extends Preference implements SettingsEventListener {
    public final Activity activity;
    public final SettingsActivity settingsActivity;
    public ImageView toggleView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView settingsButton;
    public RippleLayout rippleHolder;

    public GoogleDrivePreferenceCompat(Context context) {
        super(context);
        // The cast throws ClassCastException when the context is not an Activity, such as an
        // application context.
        activity = (Activity) context;
        settingsActivity = activity instanceof SettingsActivity ? (SettingsActivity) activity : null;

        if( settingsActivity != null ) {
            settingsActivity.registerCallback(this);
        }

        // Set only when no key is present, so an already assigned key is kept.
        if( getKey() == null ) {
            setKey("google_drive_archiving");
        }

        setLayoutResource(LayoutResources.pro_preference);
    }

    public GoogleDrivePreferenceCompat(Context context, AttributeSet attrs) {
        // The attribute set is not passed on, so construction is the same as the single-argument
        // form.
        this(context);
    }

    @Override
    public final boolean handleBackPressed() {
        // Always returns false, so this listener never claims a back press.
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes from stored state after any result, whatever the request or result code.
        updateToggleState();
        updateLastArchiveDate();
        if( settingsActivity != null ) {
            settingsActivity.refreshState();
        }
    }

    public final boolean isPremium() {
        return settingsActivity != null ? MainApplication.isProUser(settingsActivity) : MainApplication.isProUser(activity);
    }
    
    /**
     * A disabled row never runs the action. It only toasts for non-premium users, with the
     * ad-blocker message first when blocking is detected. Example: a disabled row for a pro user
     * does nothing and shows no toast.
     */
    public final void runGated(Runnable action) {
        if (!isEnabled()) {
            if (AdBlockDetector.isUserBlockingAdBlock() && !isPremium()) {
                Utils.showToast(StringIds.please_disable_your_ad_blocker);
            } else if (!isPremium()) {
                Utils.showToast(StringIds.reward_ad_loading);
            }
            return;
        }
        // Inside the settings screen the decision is handed entirely to requestRewardedUnlock, so
        // the premium and ad-availability checks below are skipped.
        if (settingsActivity != null) {
            settingsActivity.requestRewardedUnlock(action, null);
            return;
        }
        // Outside the settings screen the action runs for premium users or when a rewarded ad is
        // available; otherwise the user gets one of the two toasts.
        if (isPremium() || RewardedAdManager.INSTANCE.isAvailable(activity)) {
            action.run();
        } else if (AdBlockDetector.isUserBlockingAdBlock()) {
            Utils.showToast(StringIds.please_disable_your_ad_blocker);
        } else {
            Utils.showToast(StringIds.reward_ad_loading);
        }
    }

    public final void updateLastArchiveDate() {
        if (descriptionView == null) return;
        // 0 is both the default and the never-archived value, and it hides the description. Any
        // other value is treated as a millisecond timestamp and formatted with the dd.MM.yyyy
        // HH:mm:ss pattern through getBestDateFormat.
        final long lastArchiving = MainApplication.getAppPreferences().getLong("last_archiving", 0);
        if (lastArchiving == 0) {
            descriptionView.setVisibility(View.GONE);
            return;
        }
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(Utils.getBestDateFormat("dd.MM.yyyy HH:mm:ss").format(lastArchiving));
    }

    public final void updateToggleState() {
        // Both views come from the last bind; before the first bind, or when the layout lacks
        // either view, nothing changes.
        if( toggleView == null || settingsButton == null ) return;
        boolean isConnected = MainApplication.isDriveConnected();
        if (isConnected) {
            toggleView.setImageResource(MainApplication.isDarkThemeActive() ? DrawableResources.toggle_on_dark : DrawableResources.toggle_on);
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            toggleView.setImageResource(DrawableResources.toggle_off);
            settingsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The fields are overwritten on every bind, so the update methods act on the most recently
        // bound views.
        toggleView = (ImageView) holder.findViewById(ViewIds.toggle_view);
        iconView = (ImageView) holder.findViewById(ViewIds.icon_view);
        titleView = (TextView) holder.findViewById(ViewIds.title_view);
        descriptionView = (TextView) holder.findViewById(ViewIds.description_view);
        settingsButton = (ImageView) holder.findViewById(ViewIds.settings_button);
        rippleHolder = (RippleLayout) holder.findViewById(ViewIds.holder_view);

        if (toggleView != null && MainApplication.isDarkThemeActive()) {
            toggleView.setBackgroundResource(DrawableResources.toggle_selector_dark);
        }

        if (titleView != null) {
            titleView.setText(StringIds.data_archiving);
            titleView.setTypeface(MainApplication.getFont());
        }

        if (descriptionView != null) {
            descriptionView.setTypeface(MainApplication.getFont());
        }

        updateToggleState();
        updateLastArchiveDate();

        if (titleView != null && iconView != null && toggleView != null) {
            final boolean isDark = MainApplication.isDarkThemeActive();
            final boolean isPro = isPremium();
            final boolean isConnected = MainApplication.isDriveConnected();
            final boolean enabled = isEnabled();

            // A disabled row greys its text and shows the lock icon unless Drive is already
            // connected. An enabled pro row uses normal text colours. An enabled non-pro row keeps
            // normal description colours but gives the title a fixed colour that does not depend
            // on the theme.
            if (!enabled) {
                titleView.setTextColor(isDark ? 0xff98989d : Color.GRAY);
                iconView.setImageResource(isConnected ? DrawableResources.button_google_drive : DrawableResources.ic_lock);
                if (descriptionView != null) descriptionView.setTextColor(isDark ? 0xff98989d : Color.GRAY);
            } else if (isPro) {
                titleView.setTextColor(isDark ? 0xfff5f5f7 : Color.BLACK);
                iconView.setImageResource(DrawableResources.button_google_drive);
                if (descriptionView != null) descriptionView.setTextColor(isDark ? 0xfff5f5f7 : Color.BLACK);
            } else {
                titleView.setTextColor(0xffb91c1c);
                iconView.setImageResource(DrawableResources.button_google_drive);
                if (descriptionView != null) descriptionView.setTextColor(isDark ? 0xfff5f5f7 : Color.BLACK);
            }

            // Toggle and icon share PreferenceClickListener with 0, and the whole row uses 1.
            // These listeners are set whatever the enabled state is; the toggle's listener is set
            // only when title, icon and toggle were all found.
            toggleView.setOnClickListener(new PreferenceClickListener(this, 0));
        }

        if( iconView != null )
            iconView.setOnClickListener(new PreferenceClickListener(this, 0));

        holder.itemView.setOnClickListener(new PreferenceClickListener(this, 1));
    }

    @Override
    public final void setEnabled( boolean enabled ) {
        super.setEnabled(enabled);
        // notifyChanged makes the row bind again, so colours, icon and toggle reflect the new
        // enabled state.
        notifyChanged();
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
