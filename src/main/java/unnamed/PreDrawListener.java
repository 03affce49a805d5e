/*
 * Measures a view just before it draws and delivers that size to pending requests. The
 * ViewSizeResolver is held only weakly, so once it is collected each call does nothing. When
 * callbacks are waiting, each dimension is worked out from the view's size, its layout-param size
 * and its padding. Once both dimensions are usable, every waiting callback gets onSizeReady, the
 * resolver's layout listener is detached and the callback list is emptied.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final WeakReference<ViewSizeResolver> targetRef;

    public PreDrawListener(ViewSizeResolver target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public final boolean onPreDraw() {
        Log.isLoggable("ViewTarget", Log.VERBOSE);
        ViewSizeResolver target = targetRef.get();
        if (target != null) {
            ArrayList callbacks = target.callbacks;
            View view = target.view;
            if (!callbacks.isEmpty()) {
                int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Missing layout params count as a requested width of 0.
                int paramWidth = layoutParams != null ? layoutParams.width : 0;
                int width = target.getTargetDimension(view.getWidth(), paramWidth, horizontalPadding);
                int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
                int paramHeight = layoutParams1 != null ? layoutParams1.height : 0;
                int height = target.getTargetDimension(view.getHeight(), paramHeight, verticalPadding);
                // Wait for a later pass until both dimensions are known.
                if (width <= 0 && width != Integer.MIN_VALUE || height <= 0 && height != Integer.MIN_VALUE) {
                    return true;
                }
                // Callbacks are notified from a copy, so a callback that changes the live list
                // does not change which callbacks this pass visits.
                ArrayList copy = new ArrayList<>(callbacks);
                int size = copy.size();
                for (int i = 0; i < size; i++) {
                    ((ImageLoadRequest) (SizeReadyListener) copy.get(i)).onSizeReady(width, height);
                }
                ViewTreeObserver observer = view.getViewTreeObserver();
                // removeOnPreDrawListener throws IllegalStateException on an observer that is no
                // longer alive, hence the check.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(target.layoutListener);
                }
                target.layoutListener = null;
                callbacks.clear();
            }
        }

        // Returning true lets the current draw proceed, including while the size is still being
        // awaited.
        return true;
    }
}
