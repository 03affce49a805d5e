/*
 * Saved-state provider that picks one of four AndroidX targets by kind: 0 for ComponentActivity, 1
 * for FragmentActivity, 2 for FragmentManager, and any other value for SavedStateHandle. The
 * static helper for that type builds the Bundle from the stored target.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final Object target;
    public final int kind;

    /**
     * target must match kind because saveState casts it; a mismatch fails with ClassCastException
     * when state is saved, not when the object is built.
     */
    public StateSaver(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0: {
                return ComponentActivity.h((ComponentActivity) this.target);
            }
            case 1: {
                return FragmentActivity.l((FragmentActivity) this.target);
            }
            case 2: {
                return FragmentManager.b((FragmentManager) this.target);
            }
            default: {
                SavedStateHandle savedStateHandle = (SavedStateHandle) this.target;
                return SavedStateHandle.a(savedStateHandle);
            }
        }
    }
}
