/*
 * Stores a WorkManagerImpl and a name and calls one of two CancelWorkRunnable static methods with
 * them when invoke() runs. The constructor's argument order sets kind: (manager, name) gives 0 and
 * selects h, and (name, manager) gives 1 and selects a.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

public final class CancelWorkCallable implements ContextFunction {
    public final int kind;
    public final WorkManagerImpl workManager;
    public final String workName;

    public CancelWorkCallable(WorkManagerImpl workManagerImpl, String str) {
        this.kind = 0;
        this.workManager = workManagerImpl;
        this.workName = str;
    }

    @Override // unnamed.ContextFunction
    public final Object invoke() {
        WorkManagerImpl workManagerImpl = this.workManager;
        String str = this.workName;
        // Only the two constructors set kind, so it is 0 or 1. Anything other than 0 goes to the
        // default branch.
        switch (this.kind) {
            case 0:
                return CancelWorkRunnable.h(workManagerImpl, str);
            default:
                return CancelWorkRunnable.a(workManagerImpl, str);
        }
    }

    public CancelWorkCallable(String str, WorkManagerImpl workManagerImpl) {
        this.kind = 1;
        this.workName = str;
        this.workManager = workManagerImpl;
    }
}
