/*
 * Passes its target to the forwarding base class and adds nothing else.
 */
package unnamed;

public final class ForwardingSink extends ads_mobile_sdk.ForwardingBase {
  public ForwardingSink(ads_mobile_sdk.ForwardingTarget target) {
    super(target);
  }
}
