/*
 * Filters names in a directory listing by handing each directory and name to one of two static
 * CrashlyticsReportPersistence methods, chosen by mode.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int mode;

    public ReportFileFilter(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        // Mode 0 uses c; any other mode uses d. Both get the directory and name unchanged.
        switch (mode) {
            case 0: {
                return CrashlyticsReportPersistence.c(file, str);
            }
            default: {
                return CrashlyticsReportPersistence.d(file, str);
            }
        }
    }
}
