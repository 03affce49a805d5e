/*
 * A lifecycle observer that forwards each event, along with its owner, to one of two androidx
 * helpers chosen by mode: mode 0 goes to LifecycleController.a with a Job, and any other mode goes
 * to MenuHostHelper.b with a MenuProvider.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {

    /**
     * Selects the forwarding branch. Target and payload must fit that branch's casts, or the first
     * event throws ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public LifecycleObserverAdapter(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;

    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        Object target = this.target;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                LifecycleController.a((LifecycleController) target, (Job) payload, source, event);
                break;
            default:
                MenuHostHelper.b((MenuHostHelper) target, (MenuProvider) payload, source, event);
                break;
        }
    }
}
