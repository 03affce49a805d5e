/*
 * Static helpers: an empty method and a factory for ReportEventRequest.Builder.
 */
package unnamed;

import android.adservices.adselection.ReportEventRequest;

public abstract class ReportEventRequests {
    public static void noOp() {
    }

    public static ReportEventRequest.Builder newReportEventBuilder(String str, String str2, int i, long j) {
        // The builder takes the long first, so (str, str2, i, j) is reordered to (j, str, str2,
        // i).
        return new ReportEventRequest.Builder(j, str, str2, i);
    }
}
