package unnamed;

import android.widget.CompoundButton;

import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.utils.SearchViewCompat;

/**
 * Runnable that dispatches on loadWithTransformers, so one class serves many deferred actions.
 * Each tag expects a fixed pair of argument types, so a mismatched tag and argument pair fails
 * with ClassCastException only when run.
 * Only tags 22 and 25 are app code; the library tags (AndroidX, Firebase, Cronet, WorkManager,
 * Material, datatransport) are kept apart in DeferredRunnableLibraryCases.
 */
public final class DeferredRunnable implements Runnable {
    public final Object generatedComponent;
    public final Object generatedComponentManager;
    public final int loadWithTransformers;

    /**
     * The argument order differs from the field order: obj becomes generatedComponentManager (the
     * receiver or first argument in run), and obj2 becomes generatedComponent.
     */
    public DeferredRunnable(int i, Object obj, Object obj2) {
        this.loadWithTransformers = i;
        this.generatedComponentManager = obj;
        this.generatedComponent = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.loadWithTransformers;
        Object obj = this.generatedComponent;
        Object obj2 = this.generatedComponentManager;
        switch (i) {
            case 22:
                SearchViewCompat.invokeHideToggleEnd((SearchViewCompat) obj2, (Runnable) obj);
                break;
            case 25:
                TogglePreferenceCompat togglePreferenceCompat = (TogglePreferenceCompat) obj2;
                CompoundButton compoundButton = (CompoundButton) obj;
                // The listener is removed before setChecked, so syncing the stored value does not
                // fire the change handler. It is then reattached.
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(togglePreferenceCompat.checked);
                compoundButton.setOnCheckedChangeListener(new CheckedChangeHandler(togglePreferenceCompat, 1));
                break;
        }
    }
}
