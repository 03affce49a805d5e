/*
 * Renders a settings row whose title is a fixed reschedule-time prompt and whose description lists
 * the titles of the stored transfer times, or a default string when there are none. Binding
 * applies the app font and theme-based colours. It shows the info button only when the row is
 * enabled and has a summary, and it sets the row click listener only while enabled. setEnabled
 * calls notifyChanged so the row is bound again and these enabled-dependent choices are
 * recomputed.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.LayoutResources;
import unnamed.PreferenceClickListener;
import unnamed.StringIds;
import unnamed.SummaryInfoClickListener;
import unnamed.ViewIds;

public class TransferPreferenceCompat extends Preference {

    public TransferPreferenceCompat(Context context) {
        super(context);
        setLayoutResource(LayoutResources.transfer_preference_layout);
    }

    public TransferPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(LayoutResources.transfer_preference_layout);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView titleView = (TextView) holder.findViewById(ViewIds.title);
        TextView descriptionView = (TextView) holder.findViewById(ViewIds.description_view);
        ImageView infoButton = (ImageView) holder.findViewById(ViewIds.info_button);

        // Each findViewById may return null when the layout lacks that id, so every styling block
        // is guarded.
        if( titleView != null ) {
            titleView.setTypeface(MainApplication.getFont());
            titleView.setText(StringIds.select_time_to_reschedule);

            if( isEnabled() ) {
                titleView.setTextColor(MainApplication.isDarkThemeActive() ? 0xfff5f5f7 : 0xff1c1c1e);
            } else {
                titleView.setTextColor(MainApplication.isDarkThemeActive() ? 0xff98989d : 0xffcccccc);
            }
        }

        if( descriptionView != null ) {
            descriptionView.setTypeface(MainApplication.getFont());

            if (MainApplication.isDarkThemeActive()) {
                descriptionView.setTextColor(0xff98989d);
            }

            // Builds a space-separated list with one title per object returned by getTranferTime,
            // casting each to T_TRANSFER_TIME. Example: titles "A" and "B" give "A B ", and the
            // trailing space is removed by trim below.
            StringBuilder myStringBuilder = new StringBuilder();
            for (Object obj : Tables.T_TRANSFER_TIME.getTranferTime()){
                myStringBuilder.append(Utils.getTransferTitle((Tables.T_TRANSFER_TIME) obj)).append(' ');
            }

            // An empty builder means no transfer rows, so the localized default text is shown
            // instead of a blank description.
            String name = myStringBuilder.length() == 0 ? getContext().getString(StringIds.default_) : myStringBuilder.toString().trim();
            descriptionView.setText(name);
        }

        final CharSequence summary = getSummary();

        if( infoButton != null ) {
            // Both conditions must hold: a disabled row hides the button, and so does an enabled
            // row whose summary is null or empty, since TextUtils.isEmpty treats both as empty.
            boolean visibleInfoButton = isEnabled() && !TextUtils.isEmpty(summary);

            infoButton.setVisibility(visibleInfoButton ? View.VISIBLE : View.GONE);
            infoButton.setOnClickListener(visibleInfoButton ? new SummaryInfoClickListener(3, this, summary) : null);
        }

        // Setting null clears a listener left by an earlier bind, because the same item view can
        // be bound again after the enabled state changes.
        holder.itemView.setOnClickListener(isEnabled() ? new PreferenceClickListener(this, 9) : null);
    }

    @Override
    public final void setEnabled( boolean enabled ) {
        super.setEnabled(enabled);
        // notifyChanged makes the list bind this row again, so onBindViewHolder reapplies colours,
        // button visibility and listeners for the new state.
        notifyChanged();
    }

    /** Public so the settings screen and the row's listeners can call it. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
