/*
 * Text watcher that holds a fixed count from its constructor and reads it in onTextChanged.
 */
package unnamed;

public final class CountingTextWatcher extends TextWatcherBase {

    public final int count;

    public CountingTextWatcher(int count) {
        this.count = count;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // this.count is the stored field, not the per-edit count parameter it shadows.
        int myCount = this.count;
    }

    private final void notifyChangedRange(CharSequence s, int start, int before, int count) {
    }

    private final void notifyChanged(CharSequence s, int start, int before, int count) {
    }
}
