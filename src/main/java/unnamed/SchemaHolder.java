/*
 * Holds one shared static schema, built once when the class loads from three values.
 */
package unnamed;

import ads_mobile_sdk.cs3;
import ads_mobile_sdk.n33;

public abstract class SchemaHolder {

    public static final ads_mobile_sdk.dn1 schema = new ads_mobile_sdk.dn1(cs3.STRING, cs3.MESSAGE, n33.p());
}
