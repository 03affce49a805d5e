/*
 * Keeps one shared ob1 value built from an empty Optional, for reuse.
 */
package unnamed;

import java.util.Optional;

public abstract class OptionalConstants {

    public static final ads_mobile_sdk.ob1 EMPTY_OPTIONAL = ads_mobile_sdk.ob1.a(Optional.empty());
}
