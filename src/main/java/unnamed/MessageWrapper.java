/*
 * Subclass of iu0 that passes a ku0 message straight to its superclass constructor.
 */
package unnamed;

public final class MessageWrapper extends ads_mobile_sdk.iu0 {
    public MessageWrapper(ads_mobile_sdk.ku0 message) {
        super(message);
    }
}
