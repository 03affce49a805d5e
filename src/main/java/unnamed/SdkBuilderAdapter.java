/*
 * Hands the given adapter to the superclass constructor and adds no members.
 */
package unnamed;

public final class SdkBuilderAdapter extends ads_mobile_sdk.iu0 {
    public SdkBuilderAdapter(ads_mobile_sdk.ku0 adapter) {
        super(adapter);
    }
}
