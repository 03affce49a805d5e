/*
 * Final iu0 subclass whose only member passes a ku0 to iu0's constructor.
 */
package unnamed;

public final class WrappedCodecAdapter extends ads_mobile_sdk.iu0 {
   public WrappedCodecAdapter(ads_mobile_sdk.ku0 base) {
      super(base);
   }
}
