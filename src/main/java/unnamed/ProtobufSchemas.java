/*
 * Holds one shared dn1 built from the STRING and MESSAGE field types and tv0.o().
 */
package unnamed;

import ads_mobile_sdk.cs3;

public abstract class ProtobufSchemas {
    public static final ads_mobile_sdk.dn1 schema = new ads_mobile_sdk.dn1(cs3.STRING, cs3.MESSAGE, ads_mobile_sdk.tv0.o());
}
