package unnamed;

/**
 * Runs while the planning card is edge-on during its flip: turns it to the edit panel (made on
 * first use).
 */
public final class FlipRunnable implements Runnable {
    public final PlanningFragment fragment;

    public FlipRunnable(PlanningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.editPanel == null) {
            fragment.editPanel = new PlanningEditPanel(fragment);
        }
        fragment.editPanel.show();
    }
}
