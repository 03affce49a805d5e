package unnamed;

/**
 * Library code (a connection handler firing "fireOpenConnection"; the library is not identified) that
 * R8 merged into TaskRunnable2; kept apart because its library internals are not in this tree; not built.
 * No app code constructs TaskRunnable2 with kind 8.
 */
final class TaskRunnable2LibraryCases implements Runnable {
    public final int kind;
    public final Object target;

    TaskRunnable2LibraryCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The case cut from TaskRunnable2.run().
    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 8:
                ConnectionHandler connectionHandler = (ConnectionHandler) target;
                // The pending connection becomes the active one and the pending slot is cleared
                // before the open action is queued.
                connectionHandler.activeConnection = connectionHandler.pendingConnection;
                connectionHandler.pendingConnection = null;
                Callback callback = new Callback(connectionHandler, 1);
                ConnectionAction connectionAction = new ConnectionAction(connectionHandler, callback, 2);
                connectionHandler.executeAction("fireOpenConnection", connectionAction);
                return;
        }
    }
}
