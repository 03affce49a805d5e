package unnamed;

/**
 * Steps of the planning card's flip: kind 0 grows the card back to full size once it has shrunk,
 * kind 1 (run while edge-on) turns it back from the edit panel to the month list.
 */
public final class PlanningFlipAction implements Runnable {
    public final PlanningFragment fragment;
    public final int kind;

    public PlanningFlipAction(PlanningFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            fragment.glassLayout.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
            return;
        }
        if (fragment.editPanel != null) {
            fragment.editPanel.hide();
        }
    }
}
