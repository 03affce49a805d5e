package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.RippleLayout;

/**
 * An app case of another version that was merged into UiUpdateRunnable, kept apart and not
 * built: kind 0 colours the ripple of a row of a ListScreen (through a ListScreenCallback);
 * neither is in this version, and nothing creates a UiUpdateRunnable of kind 0.
 */
final class UiUpdateRunnableOtherVersionCases implements Runnable {

    public final int kind;
    public final Object target;
    public final int position;

    UiUpdateRunnableOtherVersionCases(Object target, int position, int kind) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ListScreenCallback callback = (ListScreenCallback) target;
                int row = position;
                ListScreen screen = callback.screen;
                View childAt = screen.listView.getChildAt(row - screen.listView.getFirstVisiblePosition());
                if (childAt != null) {
                    RippleLayout rippleLayout = (RippleLayout) childAt.findViewById(ViewIds.line_holder);
                    if (rippleLayout != null) {
                        if (MainApplication.isDarkThemeActive()) {
                            rippleLayout.setRippleColors(-1906448, -16777216);
                            return;
                        } else {
                            rippleLayout.setRippleColors(-14326805, -1);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
