/*
 * Combines click and touch listening in one type, with cw1.a as a shared default.
 */
package unnamed;

import android.view.View;

import ads_mobile_sdk.cw1;

public interface TouchAndClickListener extends View.OnClickListener, View.OnTouchListener {
    static final cw1 DEFAULT_LISTENER = cw1.a;
}
