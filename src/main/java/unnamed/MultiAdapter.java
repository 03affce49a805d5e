package unnamed;

/**
 * Implements many single-method interfaces. kind selects the behaviour of fromNumber and
 * createLoader. The app's case is the permission callback: kind 3 (DispatchHandler) asks for the
 * exact-alarm permission and does nothing with the answer. The library cases are kept apart in
 * MultiAdapterLibraryCases.
 */
final public class MultiAdapter implements PermissionCallback {
    public final int kind;

    public MultiAdapter(final int p) {
        this.kind = p;
    }

    @Override
    public void onResult(final int value) {
    }
}
