/*
 * Ignores the flag it is given and reads a fresh value from m6.d. When that value differs from the
 * stored b, it is stored, and if a is set it is also passed to a(...) and to the
 * FocusStateListener when one exists.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    @Override
    public final void onWindowFocusChanged(boolean z3) {
        ads_mobile_sdk.i72.a();
        ads_mobile_sdk.m6 state = ads_mobile_sdk.m6.d;
        boolean focused = state.a();
        if (state.b != focused) {
            state.b = focused;
            if (state.a) {
                state.a(focused);
                FocusStateListener listener = state.c;
                if (listener != null) {
                    listener.onFocusChanged(focused);
                }
            }
        }
    }
}
