/*
 * Concrete BaseDelegate that only passes its DelegateHost to the superclass.
 */
package unnamed;

public final class DelegateImpl extends BaseDelegate {
   public DelegateImpl(DelegateHost host) {
      super(host);
   }
}
