/*
 * Builds one shared dn1 descriptor when the class loads, from the cs3 STRING and MESSAGE types and
 * pp.o().
 */
package unnamed;

import ads_mobile_sdk.cs3;

public abstract class SchemaHolder2 {
    public static final ads_mobile_sdk.dn1 TYPE_DESCRIPTOR;

    static {
        StringFieldType stringType = cs3.STRING;
        MessageFieldType messageType = cs3.MESSAGE;
        ads_mobile_sdk.pp defaults = ads_mobile_sdk.pp.o();
        TYPE_DESCRIPTOR = new ads_mobile_sdk.dn1(stringType, messageType, defaults);
    }
}
