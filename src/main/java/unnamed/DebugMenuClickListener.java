/*
 * Turns a click on a debug menu dialog item into an option code from 2 to 6. It passes a new of0
 * carrying that code, together with menu.b, to xh3.a. The indexes for options 3 and 4 are read
 * from IntBox holders at click time, so they may change after construction; the others are fixed.
 */
package unnamed;

import ads_mobile_sdk.xh3;

import android.content.DialogInterface;

public final class DebugMenuClickListener
        implements DialogInterface.OnClickListener {

    public final int option2;
    public final ads_mobile_sdk.cg0 menu;
    public final IntBox option3Ref;
    public final IntBox option4Ref;
    public final int option5;
    public final int option6;

    public DebugMenuClickListener(int option2, ads_mobile_sdk.cg0 debugMenu, IntBox option3Ref, IntBox option4Ref, int option5, int option6) {
        this.option2 = option2;
        this.menu = debugMenu;
        this.option3Ref = option3Ref;
        this.option4Ref = option4Ref;
        this.option5 = option5;
        this.option6 = option6;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ads_mobile_sdk.cg0 menu = this.menu;
        IntBox option3Ref = this.option3Ref;
        IntBox option4Ref = this.option4Ref;
        // The checks run in order, so if two options share an index, the lower code wins.
        if (i == this.option2) {
            xh3.a(menu.b, new ads_mobile_sdk.of0(menu, null, 2));
        } else if (i == option3Ref.value) {
            xh3.a(menu.b, new ads_mobile_sdk.of0(menu, null, 3));
        } else if (i == option4Ref.value) {
            xh3.a(menu.b, new ads_mobile_sdk.of0(menu, null, 4));
        } else if (i == this.option5) {
            xh3.a(menu.b, new ads_mobile_sdk.of0(menu, null, 5));
        } else if (i == this.option6) {
            xh3.a(menu.b, new ads_mobile_sdk.of0(menu, null, 6));
        } else {
            // An index that matches no option is logged, and set(false) is called on menu.k.
            ads_mobile_sdk.xu0.c("Unsupported debug menu option: " + i, null);
            menu.k.set(false);
        }
    }

}
