/*
 * Click interceptor for a GlassLayout that toggles the tablet activity's panel with animation on
 * each intercepted click.
 */
package unnamed;

import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.GlassLayout;

public final class TabletClickListener implements GlassLayout.OnInterceptClickListener {
    public final TabletActivity activity;

    public TabletClickListener(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        boolean introPending = TabletActivity.introPending;
        activity.togglePanelAnimated();
    }
}
