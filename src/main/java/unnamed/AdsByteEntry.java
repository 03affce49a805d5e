/*
 * Passes its byte and int arguments unchanged to the e7 constructor.
 */
package unnamed;

public final class AdsByteEntry extends ads_mobile_sdk.e7 {
    public AdsByteEntry(byte b, int i) {
        super(b, i);
    }
}
