/*
 * Supplies one of a ViewConfiguration's scaled fling velocity limits as a boxed Integer. Kind 0
 * gives the maximum and any other kind the minimum, and the value is read again on each get call.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final ViewConfiguration viewConfiguration;
    public final int kind;

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int i) {
        this.kind = i;
        this.viewConfiguration = viewConfiguration;
    }

    public final Object get() {
        int i;
        switch (this.kind) {
            case 0:
                i = viewConfiguration.getScaledMaximumFlingVelocity();
                break;
            default:
                i = viewConfiguration.getScaledMinimumFlingVelocity();
                break;
        }
        return Integer.valueOf(i);
    }
}
