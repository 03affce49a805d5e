/*
 * Thin subclass that passes its arguments unchanged to SdkComponent.
 */
package unnamed;

public final class SdkWrapper22 extends ads_mobile_sdk.SdkComponent {
    public SdkWrapper22(SdkComponentArgs args) {
        super(args);
    }
}
