/*
 * Thin subclass that passes its component source straight to WrappedComponent.
 */
package unnamed;

public final class SdkWrapper2 extends ads_mobile_sdk.WrappedComponent {
    public SdkWrapper2(ads_mobile_sdk.ComponentSource component) {
        super(component);
    }
}
