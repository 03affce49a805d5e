/*
 * Builds a lookup from AdChoicesPlacement ordinal to a case number, 1 to 4 for the four corners,
 * so a switch on a placement can branch on a plain int.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;

// Switch table mapping AdChoicesPlacement ordinals to case labels.
public abstract class AdChoicesPlacementMap {
    public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdChoicesPlacement;

    static {
        // The table is sized from values() when the class loads, and slots no try fills stay 0.
        // Each NoSuchFieldError is swallowed, so a constant missing at run time leaves its slot 0
        // instead of failing class setup.
        int[] table = new int[AdChoicesPlacement.values().length];
        try {
            table[AdChoicesPlacement.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[AdChoicesPlacement.BOTTOM_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[AdChoicesPlacement.BOTTOM_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[AdChoicesPlacement.TOP_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdChoicesPlacement = table;
    }
}
