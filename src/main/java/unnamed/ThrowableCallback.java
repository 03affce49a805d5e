/*
 * Ignores the invoke argument and always returns UnitValue.INSTANCE. Kind 0 resumes the Callback
 * target with that unit; any other kind cancels the CancellationTokenSource target.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;

public final class ThrowableCallback implements FilterOptions {
    public final int kind;
    public final Object target;

    public ThrowableCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // FilterOptions
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((Callback) obj2).resumeWith(unit);
                return unit;
            default:
                ((CancellationTokenSource) obj2).cancel();
                return unit;
        }
    }
}
