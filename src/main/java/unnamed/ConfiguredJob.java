/*
 * Concrete l61 that only passes its parent job and flag to the superclass.
 */
package unnamed;

public final class ConfiguredJob extends ads_mobile_sdk.l61 {
    public ConfiguredJob(ParentJob parent, boolean flag) {
        super(parent, flag);
    }
}
