/*
 * Groups one-call helpers for Notification.BigPictureStyle, OutcomeReceiver and
 * ContentInfo.Builder, and each forwards its arguments unchanged. These platform APIs exist only
 * on newer Android levels, so callers must check the level before calling.
 */
package unnamed;

import android.app.Notification;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public abstract class ApiCompat {
    public static void enableBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle) {
        bigPictureStyle.showBigPictureWhenCollapsed(true);
    }

    /**
     * Unchecked cast: an argument that is not an OutcomeReceiver throws ClassCastException, while
     * null comes back as null.
     */
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }

    /**
     * The int is the ContentInfo source value, the same one setSource sets later.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static ContentInfo.Builder copyContentInfoBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static void noop() {
    }

    public static void sendResult(OutcomeReceiver outcomeReceiver, Object obj) {
        outcomeReceiver.onResult(obj);
    }

    /**
     * A Void argument can only be null, so the receiver always gets a null result.
     */
    public static void sendVoidResult(OutcomeReceiver outcomeReceiver, Void result) {
        outcomeReceiver.onResult(result);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setSource(ContentInfo.Builder builder, int i) {
        builder.setSource(i);
    }
}
