/*
 * Static helpers that each make one Android framework call with fixed or forwarded arguments.
 * noOp, doNothing and ignore have empty bodies.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.credentials.CreateCredentialResponse;
import android.os.Bundle;

import com.google.android.material.search.SearchBar;

public abstract class PlatformCompat {
    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions activityOptions) {
        // This and abortBackgroundActivityStart set the same option on the given options. They
        // differ only in the mode value: 3 here and 1 there.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static CreateCredentialResponse createCredentialResponse(Bundle bundle) {
        return new CreateCredentialResponse(bundle);
    }

    public static void ignore() {
    }

    public static void sendBroadcastCompat(Context context, Intent intent, Bundle bundle) {
        // A null receiver permission means receivers need no permission; the bundle carries the
        // broadcast options.
        context.sendBroadcast(intent, (String)null, bundle);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float handwritingOffsetX, float handwritingOffsetY) {
        // setHandwritingBoundsOffsets takes left, top, right and bottom. So the X value goes to
        // the left edge, the Y value to the right edge, and top and bottom stay zero.
        searchBar.setHandwritingBoundsOffsets(handwritingOffsetX, 0.0F, handwritingOffsetY, 0.0F);
    }

    public static ActivityOptions abortBackgroundActivityStart(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }
}
