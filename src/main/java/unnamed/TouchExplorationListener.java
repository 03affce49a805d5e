/*
 * Passes each change in touch exploration state, together with the stored behavior and view, to
 * one of two static helpers chosen by kind.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled) {
        switch (this.kind) {
            // Any kind other than 0 casts behavior to HideViewOnScrollBehavior, so another
            // behavior type throws ClassCastException when the event arrives.
            default: {
                HideViewOnScrollBehavior.a((HideViewOnScrollBehavior)this.behavior, this.view, enabled);
                return;
            }
            case 0: {
                // Kind 0 needs a HideBottomViewOnScrollBehavior, and the cast fails only when a
                // state change is delivered, not at construction.
                HideBottomViewOnScrollBehavior.a((HideBottomViewOnScrollBehavior)this.behavior, this.view, enabled);
                return;
            }
        }
    }
}
