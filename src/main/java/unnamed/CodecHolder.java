/*
 * Holds one shared static codec, created once at class load from two cs3 constants and the result
 * of pp.o().
 */
package unnamed;

import ads_mobile_sdk.cs3;
import ads_mobile_sdk.dn1;
import ads_mobile_sdk.pp;

public abstract class CodecHolder {
    public static final dn1 codec =
            new dn1(
                    cs3.STRING,
                    cs3.MESSAGE,
                    pp.o());
}
