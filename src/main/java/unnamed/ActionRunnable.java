package unnamed;

/**
 * Process-level step run after a database restore. Kind 7 ends the process, so the restart alarm
 * set just before (150 ms) opens the app afresh on the restored database.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;

    public ActionRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
