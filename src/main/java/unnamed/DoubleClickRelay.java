/*
 * Relays a GlassLayout double click to the owning TimersFragment: it posts a RunnableTask2, built
 * with this relay and 13, on the fragment's root layout 150 ms later.
 */
package unnamed;

import com.minedor.alarm.utils.GlassLayout;

public final class DoubleClickRelay implements GlassLayout.OnInterceptDoubleClickListener {
    public final TimersFragment owner;

    public DoubleClickRelay(TimersFragment timersFragment) {
        this.owner = timersFragment;
    }

    @Override
    public final void onDoubleClick() {
        this.owner.rootLayout.postDelayed(new RunnableTask2(this, 13), 150);
    }
}
