/*
 * Builds the shared dn1 entry once, when the class loads, from the STRING key type, the MESSAGE
 * value type and the object returned by pp.o().
 */
package unnamed;

import ads_mobile_sdk.cs3;
import ads_mobile_sdk.dn1;
import ads_mobile_sdk.pp;

public abstract class MapFieldDefaults {
    public static final dn1 entryDescriptor;

    static {
        StringFieldType keyType = cs3.STRING;
        MessageFieldType valueType = cs3.MESSAGE;
        pp extensionRegistry = pp.o();
        dn1 entry = new dn1(keyType, valueType, extensionRegistry);
        entryDescriptor = entry;
    }
}
