/*
 * Predicate over ApplicationExitInfo objects whose kind picks one of two
 * SessionReportingCoordinator checks: 0 selects c and any other value selects f.
 */
package unnamed;

import android.app.ApplicationExitInfo;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import java.util.function.Predicate;

public final class ExitInfoPredicate implements Predicate {
    public final int kind;

    public ExitInfoPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException when test receives anything but an
                // ApplicationExitInfo.
                return SessionReportingCoordinator.c((ApplicationExitInfo) obj);
            default:
                return SessionReportingCoordinator.f((ApplicationExitInfo) obj);
        }
    }
}
