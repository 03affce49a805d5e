package unnamed;

import android.view.View;

import androidx.preference.Preference;

/**
 * Info button of a settings row: shows the row's summary in a one-button text dialog. kind only
 * tells which row type made it.
 */
public final class SummaryInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final Preference preference;
    public final CharSequence summary;

    public SummaryInfoClickListener(int kind, Preference preference, CharSequence summary) {
        this.kind = kind;
        this.preference = preference;
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        if (summary == null) {
            return;
        }
        new PermissionDialog(preference.getContext(), summary.toString()).show();
    }
}
