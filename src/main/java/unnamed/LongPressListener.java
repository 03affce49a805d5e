/*
 * Long-click listener for the tablet activity that shows a random phrase in its madCatView and
 * returns true to consume the click.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.tablet.TabletActivity;

public final class LongPressListener
implements View.OnLongClickListener {
    public final int kind;
    public final TabletActivity activity;

    public LongPressListener(TabletActivity tabletActivity, int n) {
        this.kind = n;
        this.activity = tabletActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int n = this.kind;
        TabletActivity tabletActivity = this.activity;
        // Every kind, including 0 after it leaves the switch, makes the same call.
        switch (n) {
            default: {
                tabletActivity.madCatView.showRandomPhrase();
                return true;
            }
            case 0:
        }
        tabletActivity.madCatView.showRandomPhrase();
        return true;
    }
}
