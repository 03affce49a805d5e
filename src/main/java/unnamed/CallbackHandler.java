/*
 * Forwards the completion cause, which may be null, to a DatabaseAction and reports that it does
 * not handle cancellation.
 */
package unnamed;

public final class CallbackHandler extends CompletionNode {
    public final DatabaseAction callback;

    public CallbackHandler(DatabaseAction callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handlesCancellation() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        this.callback.invoke(cause);
    }
}
