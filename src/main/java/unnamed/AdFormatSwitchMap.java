/*
 * Builds a lookup table from each AdFormat constant's ordinal to a fixed case number, 1 for
 * APP_OPEN_AD through 7 for REWARDED_INTERSTITIAL, so code can branch on a plain int.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdFormat;

public abstract class AdFormatSwitchMap {
    /**
     * Indexed by AdFormat ordinal; any slot not assigned in the block below stays 0.
     */
    public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdFormat;

    static {
        int[] is = new int[AdFormat.values().length];
        // Each assignment is guarded on its own, so a constant missing from the AdFormat on the
        // runtime classpath raises NoSuchFieldError. That error is swallowed, leaving its slot at
        // 0 while the rest of the table is still filled.
        try {
            is[AdFormat.APP_OPEN_AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdFormat.BANNER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdFormat.ICON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdFormat.INTERSTITIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdFormat.NATIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdFormat.REWARDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdFormat.REWARDED_INTERSTITIAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdFormat = is;
    }
}
