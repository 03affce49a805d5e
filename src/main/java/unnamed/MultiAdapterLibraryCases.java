/*
 * Brings together several unrelated library behaviours behind one class whose kind field picks the
 * branch. It builds and loads icon ads through the ads SDK, cuts byte ranges out of a byte holder
 * and reports fixed reward values. For some kinds it maps wire numbers to enum constants, and for
 * others it creates model loaders. Only fromNumber and createLoader read kind; the static ad
 * helpers and the byte methods ignore it.
 */
package unnamed;

import ads_mobile_sdk.av2;
import ads_mobile_sdk.on2;
import ads_mobile_sdk.ws3;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.webkit.OutcomeReceiverCompat;
import androidx.webkit.PrefetchException;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

import java.io.InputStream;

/**
 * Library code (the ads SDK's icon ad and enum maps, Glide's model loaders, a byte cursor, webkit's
 * prefetch receiver) that R8 merged into MultiAdapter; kept apart because its library internals are
 * not in this tree; not built. The app's case, the permission callback of kind 3, stays in MultiAdapter.
 */
final class MultiAdapterLibraryCases implements RewardItem {
    // The merged class was declared:
    // final public class MultiAdapter implements DataLoaderFactory, PermissionCallback, ValueCallback, ContextKey, RewardItem,
    //         ResultHandler, OutcomeReceiverCompat, ByteCursor {
    public final int kind;

    /**
     * The kind is fixed for the object's life. fromNumber treats 17 and 24 apart from all other
     * kinds, and createLoader treats 0, 1 and 6 apart from all others.
     */
    public MultiAdapterLibraryCases(final int p) {
        this.kind = p;
    }

    /**
     * The same request fills four builder slots. Two native ad requests of type NATIVE are derived
     * from it, and the format is set to ICON. numAssets is passed in just before the two final
     * build calls.
     */
    public static on2 buildIconAd(final IconAdRequest request, final int numAssets) {
        SdkEntryPoint.INSTANCE.getClass();
        final ads_mobile_sdk.sb0 component = (ads_mobile_sdk.sb0) ads_mobile_sdk.ru0.a();
        final ads_mobile_sdk.vd0 adBuilder = new ads_mobile_sdk.vd0(component.c);
        adBuilder.b = request;
        adBuilder.c = request;
        adBuilder.j = request;
        adBuilder.k = request;
        adBuilder.h = buildNativeAdRequest(request, NativeAd.NativeAdType.NATIVE);
        adBuilder.g = buildNativeAdRequest(request, NativeAd.NativeAdType.NATIVE);
        adBuilder.d = av2.ICON;
        adBuilder.b(false);
        adBuilder.a(false);

        return adBuilder.a(numAssets).a().b();

    }

    /**
     * Options are only switched on when the icon request has them. A request with image loading
     * enabled and persistence off leaves both builder defaults untouched, while its ad unit id and
     * AdChoices placement are always copied.
     */
    private static NativeAdRequest buildNativeAdRequest(final IconAdRequest request, final NativeAd.NativeAdType type
    ) {
        final NativeAdRequest.Builder builder = new NativeAdRequest.Builder(request.getAdUnitId(), CollectionHelper.listOf(type));
        if (request.isImageLoadingDisabled()) {
            builder.disableImageDownloading();
        }
        builder.setAdChoicesPlacement(request.getAdChoicesPlacement());
        if (request.getAdPersistenceEnabled()) {
            builder.setAdPersistenceEnabled();
        }
        return builder.build();
    }

    /**
     * Returns without waiting for the ad. The built ad and the callback are wrapped in a task and
     * handed to an executor taken from the SDK component, so the outcome reaches adLoadCallback
     * later.
     */
    public static void loadIconAd(final IconAdRequest request, final int numAssets,
                                  final AdLoadCallback adLoadCallback) {

        final on2 build = buildIconAd(request, numAssets);
        SdkEntryPoint.INSTANCE.getClass();
        final ads_mobile_sdk.sb0 component = (ads_mobile_sdk.sb0) ads_mobile_sdk.ru0.a();
        final ads_mobile_sdk.rf1 executor = (ads_mobile_sdk.rf1) component.T2.get();
        final ads_mobile_sdk.ql task = new ads_mobile_sdk.ql(build, adLoadCallback, null, 1);
        executor.a((FilterOptions) task);
    }


    @Override
    public byte byteAt(final ws3 bytes, final int p) {
        return bytes.a(p);
    }

    @Override
    public ws3 substring(final ws3 value, final int start, final int p) {
        // The range is half-open, from start up to but not including p. For example, start 2 and p
        // 5 on an 8-byte array copy indexes 2, 3 and 4. A negative start, start past p, or p past
        // the array length is reported and yields null.
        if (start < 0 || start > p || p > value.a.length) {
            KeyFactory2.reportInvalidRange();
            return null;
        }

        if (start > p || p > value.a.length) {
            KeyFactory2.reportInvalidRange();
            return null;
        }

        // Equal bounds give a new zero-length array without any copy. Any other length copies into
        // a fresh array, so the result never shares storage with value.a.
        final int i3 = p - start;
        final byte[] array0;
        if (i3 == 0) {
            array0 = new byte[0];
        } else {
            array0 = new byte[i3];
            System.arraycopy(value.a, start, array0, 0, i3);
        }
        return new ws3(array0);
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public int getAmount() {
        return 1;
    }

    @Override
    public void onResult(final Object result) {

    }

    @Override
    public void onError(final Throwable error) {
        final PrefetchException exception = (PrefetchException) error;

    }



    /**
     * For kind 17, 0 maps to TAG_UNKNOWN and any other number to UNRECOGNIZED. For kind 24, 0 and
     * 1 have their own constants and any other number, such as 7, falls back to UNKNOWN. All other
     * kinds look the number up and return UNRECOGNIZED when no constant matches.
     */
    @Override
    public Object fromNumber(final int number) {
        Enum<?> nullToKnownEnum = null;
        switch (this.kind) {
            case 17: {
                if (number == 0) {
                    nullToKnownEnum = ads_mobile_sdk.mw0.TAG_UNKNOWN;
                }
                return nullToKnownEnum != null ? nullToKnownEnum : ads_mobile_sdk.mw0.UNRECOGNIZED;
            }
            case 24: {
                Enum<?> knownEnum = ads_mobile_sdk.lq.UNKNOWN;
                if (number == 0) {
                    nullToKnownEnum = ads_mobile_sdk.lq.UNKNOWN;
                } else if (number == 1) {
                    nullToKnownEnum = ads_mobile_sdk.lq.COLLECTED_BIDDING_SIGNAL;
                }
                return nullToKnownEnum != null ? nullToKnownEnum : knownEnum;
            }
        }
        ads_mobile_sdk.km1 knownEnum = ads_mobile_sdk.km1.a(number);
        if (knownEnum == null) {
            return ads_mobile_sdk.km1.UNRECOGNIZED;
        }
        return knownEnum;
    }

    @Override
    public ByteCursor duplicate() {
        return new MultiAdapter(26);
    }

    @Override
    public DataLoader createLoader(final RequestData data) {
        // Kinds 1 and 0 wrap the Uri loader for streams and for file descriptors, both with mode
        // 0. Kind 6 wraps the RemoteUrl stream loader with mode 1. Every other kind builds a
        // RemoteUrlLoader from that same stream loader.
        switch (kind) {
            case 1:
                return new UriModelLoader(data.loaderFor(Uri.class, InputStream.class), 0);
            case 0:
                return new UriModelLoader(data.loaderFor(Uri.class, ParcelFileDescriptor.class), 0);
            case 6:
                return new UriModelLoader(data.loaderFor(RemoteUrl.class, InputStream.class), 1);
            default:
                return new RemoteUrlLoader(data.loaderFor(RemoteUrl.class, InputStream.class));
        }
    }
}
