package unnamed;

import android.view.View;

/**
 * Ends the cat's last step: kind 0 hides the faded-out message cloud, kind 1 parks the cat off
 * screen again once it has walked away, ready for the next appearance.
 */
public final class CatAnimationEndAction implements Runnable {
    public final CatAnimationFrame frame;
    public final int kind;

    public CatAnimationEndAction(CatAnimationFrame frame, int kind) {
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AdRotator rotator = frame.findRotator();
        if (kind == 0) {
            rotator.container.setVisibility(View.GONE);
        } else {
            rotator.smileView.setX(-rotator.slideDistance);
        }
    }
}
