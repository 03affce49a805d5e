/*
 * Converts ad request data from the mobile ads SDK request types into the gms ads types used for
 * mediation. toBundle and getMaxAdContentRating split one JSON object between them. The bundle
 * drops max_ad_content_rating, which getMaxAdContentRating reads separately and falls back to the
 * request configuration when absent. toNativeAdOptions maps each native request setting to its
 * integer or builder counterpart.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeRequest;

import java.util.Iterator;

public abstract class NativeAdRequestUtils {
    public static Bundle toBundle(JsonObjectMap jsonObjectMap) {
        // This getClass() call and the later ones throw NullPointerException when the argument or
        // value is null.
        jsonObjectMap.getClass();
        Bundle bundle = new Bundle();
        Iterator it = jsonObjectMap.map.keySet().iterator();
        // Relies on the map's key-set iterator being a LinkedNodeIterator; the cast throws
        // ClassCastException otherwise.
        while (((LinkedNodeIterator) it).hasNext()) {
            String key = (String) ((LinkedNodeIterator) it).nextEntry().key;
            // An entry whose asString throws IllegalStateException is skipped. A null string is
            // not caught and aborts the whole conversion.
            try {
                key.getClass();
                String value = jsonObjectMap.getElement(key).asString();
                value.getClass();
                bundle.putString(key, value);
            } catch (IllegalStateException ignored) {
            }
        }
        // The rating is removed here because getMaxAdContentRating supplies it by its own path.
        bundle.remove("max_ad_content_rating");
        return bundle;
    }

    public static Bundle getMediationExtras(BaseRequest baseRequest, MediationExtrasReceiver mediationExtrasReceiver) {
        baseRequest.getClass();
        // Extras are keyed by the runtime class name of the receiver. When none are stored, an
        // empty Bundle is returned instead of null.
        Bundle bundle = (Bundle) baseRequest.getAdSourceExtrasBundles().get(mediationExtrasReceiver.getClass().getName());
        if (bundle == null) {
            return new Bundle();
        }
        return bundle;
    }

    public static NativeAdOptions toNativeAdOptions(NativeRequest nativeRequest) {
        int mediaAspectRatio;
        nativeRequest.getClass();
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        int gestureDirection = 0;
        // Each request enum maps to an integer code in the order listed, for example LANDSCAPE to
        // 2. An unlisted value calls ErrorReporter2.unreachable() and the method returns null.
        switch (nativeRequest.getMediaAspectRatio()) {
            case UNKNOWN:
                mediaAspectRatio = 0;
                break;
            case ANY:
                mediaAspectRatio = 1;
                break;
            case LANDSCAPE:
                mediaAspectRatio = 2;
                break;
            case PORTRAIT:
                mediaAspectRatio = 3;
                break;
            case SQUARE:
                mediaAspectRatio = 4;
                break;
            default:
                ErrorReporter2.unreachable();
                return null;
        }
        builder.setMediaAspectRatio(mediaAspectRatio);
        int adChoicesPlacement;
        switch (nativeRequest.getAdChoicesPlacement()) {
            case TOP_LEFT:
                adChoicesPlacement = 0;
                break;
            case TOP_RIGHT:
                adChoicesPlacement = 1;
                break;
            case BOTTOM_RIGHT:
                adChoicesPlacement = 2;
                break;
            case BOTTOM_LEFT:
                adChoicesPlacement = 3;
                break;
            default:
                ErrorReporter2.unreachable();
                return null;
        }
        builder.setAdChoicesPlacement(adChoicesPlacement);
        NativeAd.SwipeGestureDirection customClickGestureDirection = nativeRequest.getCustomClickGestureDirection();
        // A null direction maps to -1, and an unmatched case leaves 0. The matched cases yield
        // single bits 1, 2, 4 and 8, so the third mapped direction gives 4.
        switch (customClickGestureDirection == null ? -1 : GestureDirectionMap.$SwitchMap$com$google$android$libraries$ads$mobile$sdk$nativead$NativeAd$SwipeGestureDirection[customClickGestureDirection.ordinal()]) {
            case 1:
                gestureDirection = 1;
                break;
            case 2:
                gestureDirection = 2;
                break;
            case 3:
                gestureDirection = 4;
                break;
            case 4:
                gestureDirection = 8;
                break;
        }
        builder.enableCustomClickGestureDirection(gestureDirection, nativeRequest.getCustomClickGestureAllowTaps());
        builder.setRequestCustomMuteThisAd(nativeRequest.getCustomMuteThisAdRequested());
        com.google.android.libraries.ads.mobile.sdk.common.VideoOptions videoOptions = nativeRequest.getVideoOptions();
        // Video options are copied field by field only when the request has them; otherwise the
        // builder keeps its own defaults.
        VideoOptions build = videoOptions == null ? null : new VideoOptions.Builder().setStartMuted(videoOptions.getStartMuted()).setClickToExpandRequested(videoOptions.getClickToExpandRequested()).setCustomControlsRequested(videoOptions.getCustomControlsRequested()).build();
        if (build != null) {
            builder.setVideoOptions(build);
        }
        return builder.build();
    }

    public static String getMaxAdContentRating(JsonObjectMap jsonObjectMap, RequestConfiguration requestConfiguration) {
        jsonObjectMap.getClass();
        // A rating in the JSON object takes precedence over the request configuration's rating. A
        // stored string is returned as is, and a null one throws.
        if (jsonObjectMap.map.containsKey("max_ad_content_rating")) {
            String value = jsonObjectMap.getElement("max_ad_content_rating").asString();
            value.getClass();
            return value;
        }
        return requestConfiguration.getMaxAdContentRating().getValue();
    }
}
