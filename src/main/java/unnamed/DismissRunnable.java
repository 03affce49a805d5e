/*
 * Runnable that tells a FullScreenCallback its full-screen content was dismissed; both branches of
 * run make the same call, so the kind value never changes what happens.
 */
package unnamed;

public final class DismissRunnable implements Runnable {
    public final int kind;
    public final FullScreenCallback callback;

    public DismissRunnable(FullScreenCallback fullScreenCallback, int i) {
        this.kind = i;
        this.callback = fullScreenCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.onAdDismissedFullScreenContent();
                return;
            default:
                this.callback.onAdDismissedFullScreenContent();
                return;
        }
    }
}
