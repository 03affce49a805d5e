/*
 * Builds one shared static configuration from a string key type, a message value type and the
 * default value of ds0.
 */
package unnamed;

import ads_mobile_sdk.cs3;

public abstract class SdkDefaults {
    public static final ads_mobile_sdk.dn1 config;

    static {
        // String keys mapped to message values
        StringFieldType keyType = cs3.STRING;
        MessageFieldType valueType = cs3.MESSAGE;
        ads_mobile_sdk.ds0 defaultValue = ads_mobile_sdk.ds0.p();
        config = new ads_mobile_sdk.dn1(keyType, valueType, defaultValue);
    }
}
