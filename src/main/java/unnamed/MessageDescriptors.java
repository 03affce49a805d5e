/*
 * Holds one static descriptor, built once at class load from the STRING and MESSAGE field types
 * and ads_mobile_sdk.h6.o().
 */
package unnamed;

import ads_mobile_sdk.cs3;

public abstract class MessageDescriptors {
    public static final ads_mobile_sdk.dn1 STRING_MESSAGE_TYPE;

    public MessageDescriptors() {
    }

    static {
        StringFieldType stringType = cs3.STRING;
        MessageFieldType messageType = cs3.MESSAGE;
        ads_mobile_sdk.h6 defaultValue = ads_mobile_sdk.h6.o();
        STRING_MESSAGE_TYPE = new ads_mobile_sdk.dn1(stringType, messageType, defaultValue);
    }
}
