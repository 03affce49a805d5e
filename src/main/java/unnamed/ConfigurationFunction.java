/*
 * Turns an input into an un0 from a provider held by an mk2 source: kind 1 expects a vl3 and
 * returns the KeyExchangeProvider's key parser, while every other kind expects a Boolean and
 * returns the result of AdProvider.load().
 */
package unnamed;

import ads_mobile_sdk.mk2;
import ads_mobile_sdk.vl3;

public final class ConfigurationFunction implements r9 {
    public final int kind;
    public final mk2 source;

    public ConfigurationFunction(mk2 source, int n) {
        this.kind = n;
        this.source = source;
    }

    @Override
    public final un0 apply(Object object) {
        int n = this.kind;
        mk2 source = this.source;
        switch (n) {
            default: {
                Boolean bl = (Boolean)object;
                return ((AdProvider)source.b.get()).load();
            }
            case 2: {
                Boolean bl = (Boolean)object;
                return ((AdProvider)source.b.get()).load();
            }
            case 1: {
                vl3 config = (vl3)object;
                return ((KeyExchangeProvider)source.c.get()).getKeyParser();
            }
            // Case 0 leaves the switch and reaches the same Boolean cast and AdProvider load
            // below.
            case 0: 
        }
        Boolean bl = (Boolean)object;
        return ((AdProvider)source.b.get()).load();
    }
}
