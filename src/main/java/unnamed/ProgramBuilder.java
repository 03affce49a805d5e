/*
 * Subclass of iu0 that adds nothing and passes its ku0 to the superclass constructor.
 */
package unnamed;

public final class ProgramBuilder extends ads_mobile_sdk.iu0 {
    public ProgramBuilder(ads_mobile_sdk.ku0 defaultInstance) {
        super(defaultInstance);
    }
}
