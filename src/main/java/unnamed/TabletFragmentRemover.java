/*
 * Removes the card fragment from TabletActivity, first clearing its card view's listener so the
 * view stops reporting to it. commitAllowingStateLoss lets the removal commit even after the
 * activity has saved its state.
 */
package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

public final class TabletFragmentRemover implements Runnable {
    public final TabletActivity activity;

    public TabletFragmentRemover(TabletActivity tabletActivity) {
        this.activity = tabletActivity;
    }

    @Override
    public final void run() {
        TabletActivity activity = this.activity;
        activity.cardFragment.getCardView().setListener(null);
        activity.getSupportFragmentManager().beginTransaction().remove(activity.cardFragment).commitAllowingStateLoss();
    }
}
