package unnamed;

/**
 * Runs when an AdDialog's panel has slid off screen: the dialog is really dismissed then (and
 * the pending action, if any, runs). The panel slides in again if the dialog is shown again.
 */
public final class SlideOutEndAction implements Runnable {
    public final AdDialog dialog;
    public final boolean isShowAd;
    public final int kind;

    public SlideOutEndAction(AdDialog dialog, boolean isShowAd, int kind) {
        this.dialog = dialog;
        this.isShowAd = isShowAd;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dialog.finishDismiss();
        dialog.hiding = false;
        dialog.stickyBottom = false;
    }
}
