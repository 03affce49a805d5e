/*
 * Receives a loaded resource: it holds its load request, reports its size through a callback, and
 * is told when loading starts, fails, succeeds or is cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface Target extends LifecycleObserver2 {

    LoadRequest getRequest();

    void getSize(SizeReadyCallback cb);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(Object resource, Transition transition);

    void removeCallback(SizeReadyCallback cb);

    void setRequest(LoadRequest request);
}
