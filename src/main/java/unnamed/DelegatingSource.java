/*
 * Passes the given host unchanged to the BaseDelegate constructor and adds no behavior of its own.
 */
package unnamed;

public final class DelegatingSource extends BaseDelegate {
    public DelegatingSource(DelegateHost host) {
        super(host);
    }
}
