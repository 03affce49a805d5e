package unnamed;

/**
 * Final iu0 subclass that only hands its ku0 request to super.
 */
public final class UnsafeRequestWrapperB extends ads_mobile_sdk.iu0 {
    public UnsafeRequestWrapperB(ads_mobile_sdk.ku0 request) {
        super(request);
    }
}
