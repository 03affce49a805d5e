/*
 * Runs one of several unrelated deferred steps chosen by kind, and source and target have a
 * different type for each kind. The steps are: putting an item on a blocking queue, ending a
 * first-draw listener, handing a finished future's outcome to a callback, attaching a GIF handle
 * to a texture view, running a worker task under optional strict mode, draining a bounded
 * dispatcher's queue in batches, and forwarding events to callbacks. Every kind without its own
 * case reports a full-screen ad show failure. toString describes only kind 11.
 */
package unnamed;

import android.os.StrictMode;
import android.util.Log;
import android.widget.ImageView;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import pl.droidsonroids.gif.GifInfoHandle;
import pl.droidsonroids.gif.GifTextureView;

/**
 * Library code (Guava future callback, android-gif-drawable, Glide executor, kotlinx-coroutines
 * dispatcher, Cronet callbacks, first-draw listener, ads-sdk full-screen callback dispatch and a blocking
 * queue writer) that R8 merged into RunnableTask3; kept apart because its library internals are not in
 * this tree; not built.
 * App code constructs RunnableTask3 only with kinds 1, 2, 4, 5, 14, 15, 18, 20, 21, 23, 25 and 26 (and
 * 0 from case 1); kinds 3, 7, 8, 9, 16, 24 and 27 stay in RunnableTask3 as app code.
 */
final class RunnableTask3LibraryCases implements Runnable {
    public final int kind;
    /**
     * Not final because kind 19 replaces it with each task it polls, so the same instance can be
     * handed back to the dispatcher carrying the next task.
     */
    public Object target;
    public final Object source;

    /**
     * The second argument becomes source and the third becomes target, which is the reverse of the
     * order the fields are declared in.
     */
    RunnableTask3LibraryCases(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.target = obj2;
    }

    // The cases cut from RunnableTask3.run().
    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                try {
                    ((QueueWriter) this.source).queue.put((QueueItem)this.target);
                } catch (InterruptedException unused) {
                    // The catch clears the thread's interrupt status, so it is set again here for
                    // the thread's owner to see; the item is not queued.
                    Thread.currentThread().interrupt();
                }
                break;
            case 10:
                DrawState drawState = DrawState.getInstance();
                MainThreadGuard.check();
                // The shared first-draw flag is set before the listener detaches itself from the
                // source view's tree observer and drops its pending actions.
                drawState.firstDrawDone.set(true);
                ((DrawListener) this.source).state.drawn = true;
                View drawnView = ((DrawListener) this.source).view;
                DrawListener drawListener = (DrawListener) this.target;
                drawnView.getViewTreeObserver().removeOnDrawListener(drawListener);
                ((DrawListener) this.source).state.pendingActions.clear();
                break;
            case 11:
                ResultCallback resultCallback = (ResultCallback)this.source;
                Future future = (Future<?>)this.target;
                // A future that can expose its failure directly reports it at once, without going
                // through getDone.
                if (future instanceof FailureAccessFuture) {
                    Throwable tryInternalFastPathGetFailure = ((FailureAccessFuture)future).tryInternalFastPathGetFailure();
                    if (tryInternalFastPathGetFailure != null) {
                        resultCallback.onFailure(tryInternalFastPathGetFailure);
                        return;
                    }
                }
                Object result;
                try {
                    // The future must already be done. Anything thrown here or by getDone reaches
                    // onFailure, and an ExecutionException is unwrapped first so the callback
                    // receives the task's own cause.
                    StateChecks.checkState("Future was expected to be done: %s", future, future.isDone());
                    result = Checks.getDone(future);
                } catch (ExecutionException e) {
                    resultCallback.onFailure(e.getCause());
                    return;
                } catch (Throwable e2) {
                    resultCallback.onFailure(e2);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // itself is not turned into an onFailure call.
                resultCallback.onSuccess(result);
                break;
            case 12:
                GifTextureView gifTextureView = (GifTextureView)this.target;
                GifInfoHandle gifInfoHandle = ((pl.droidsonroids.gif.d)this.source).b;
                ImageView.ScaleType[] scaleTypeArr = GifTextureView.g;
                gifTextureView.c(gifInfoHandle);
                break;
            case 13:
                // With the flag on, any network access on this thread ends the process
                // (detectNetwork with penaltyDeath).
                if (((WorkerThreadFactory)this.source).strictEnabled) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable)this.target).run();
                } catch (Throwable th) {
                    // Level 6 is Log.ERROR; the throwable is logged if that level is enabled and
                    // is never rethrown.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                    }
                }
                break;
            case 17:
                ((Callback)this.target).handle((CallbackResult)this.source);
                break;
            case 19:
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher)this.source;
                TaskDispatcher coroutineDispatcher = boundedDispatcher.dispatcher;
                int i = 0;
                while (true) {
                    try {
                        ((Runnable)this.target).run();
                    } catch (Throwable th2) {
                        // A failing task is reported, and the loop then goes on to the next queued
                        // task.
                        Outcome.handleException(EmptyContext.INSTANCE, th2);
                    }
                    Runnable nextTask = boundedDispatcher.poll();
                    if (nextTask != null) {
                        this.target = nextTask;
                        i++;
                        // After the first task plus 15 polled ones have run, the 16th polled task
                        // becomes target, and this runnable goes back to the dispatcher instead of
                        // running it, letting other work in. If no dispatch is needed, the loop
                        // carries on and repeats the check after every later poll.
                        if (i >= 16 && coroutineDispatcher.isDispatchNeeded(boundedDispatcher)) {
                            coroutineDispatcher.dispatch(boundedDispatcher, this);
                            break;
                        }
                    } else {
                        // An empty queue ends the run.
                        break;
                    }
                }
                break;
            case 22:
                ((ObservableListener)this.target).onEvent((DelayHolder)this.source, EmptyValue.INSTANCE);
                break;
            case 28:
                ((Callback)this.source).handle((ExecutorAdapter)this.target);
                break;
            // Every kind without a case above treats target as the full-screen callback and source
            // as the show error.
            default:
                ((FullScreenCallback)this.target).onAdFailedToShowFullScreenContent((FullScreenContentError)this.source);
                break;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                // Appends the callback as an unnamed value.
                DescriptionBuilder builder = Checks.toStringHelper(this);
                ResultCallback callback = (ResultCallback)this.source;
                LinkedValue entry = new LinkedValue(25, false);
                ((LinkedValue) builder.tail).next = entry;
                // The new entry is linked after the builder's current tail and then becomes the
                // tail, so the callback is the last value in the text.
                builder.tail = entry;
                entry.value = callback;
                return builder.toString();
            default:
                // Every other kind uses Object's default description.
                return super.toString();
        }
    }
}
