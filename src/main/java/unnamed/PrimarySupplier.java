/*
 * Single-method contract for objects that supply a PrimaryValue.
 */
package unnamed;

public interface PrimarySupplier {
    PrimaryValue getPrimary();
}
