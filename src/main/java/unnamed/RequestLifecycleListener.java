/*
 * Ties a request to a view: attaching the view to a window calls resumeMyRequest, and detaching it
 * calls pauseMyRequest on the same RequestOwner.
 */
package unnamed;

import android.view.View;

public final class RequestLifecycleListener implements View.OnAttachStateChangeListener {

    public final RequestOwner requestOwner;

    public RequestLifecycleListener(final RequestOwner requestOwner) {
        super();
        this.requestOwner = requestOwner;
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        requestOwner.resumeMyRequest();
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        requestOwner.pauseMyRequest();
    }
}
