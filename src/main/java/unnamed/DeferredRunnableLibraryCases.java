/*
 * Runs one deferred call chosen by an integer tag that is fixed at construction, passing the two
 * stored objects, cast to the types that tag expects, to a library helper, a listener or an inline
 * step. The constructor only stores the tag and both objects; run copies them into locals once and
 * then switches on the tag. Most tags hand both objects straight to a static helper. Tags 3, 15,
 * 16 and 17 do their own work, adding exception logging, paired trace sections or a follow-up
 * dispatch. Tags 22 and 25 have no case here, so like every other unlisted tag they reach the
 * default branch.
 */
package unnamed;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;
import com.google.firebase.messaging.ImageDownload;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Library code (AndroidX WorkManager, fragment strict mode, lifecycle, Room, window, browser, core,
 * constraintlayout; Firebase Crashlytics, Database, Messaging; Cronet fallback requests; datatransport;
 * Material) that R8 merged into DeferredRunnable; kept apart because its library internals are not in
 * this tree; not built.
 * App code uses DeferredRunnable only with tags 22 and 25.
 */
final class DeferredRunnableLibraryCases implements Runnable {
    /**
     * Second constructor argument, the payload that run reads into its local obj and passes as the
     * second cast value.
     */
    public final Object generatedComponent;
    /**
     * First constructor argument, the receiver that run reads into its local obj2 and passes
     * first, as the listener, instance or owner the call acts on.
     */
    public final Object generatedComponentManager;
    /**
     * Selects the branch in run; it is read once and never changes after construction.
     */
    public final int loadWithTransformers;

    /**
     * Arguments come as tag, receiver, payload: obj is stored in generatedComponentManager and
     * obj2 in generatedComponent, and run reads them back into locals with the names swapped, so
     * the receiver ends up in obj2.
     */
    DeferredRunnableLibraryCases(int i, Object obj, Object obj2) {
        this.loadWithTransformers = i;
        this.generatedComponentManager = obj;
        this.generatedComponent = obj2;
    }

    // The tags cut from DeferredRunnable.run().
    @Override // java.lang.Runnable
    public final void run() {
        // All three fields are final, so copying them once lets every branch work on the same
        // values without reading the fields again.
        int i = this.loadWithTransformers;
        Object obj = this.generatedComponent;
        Object obj2 = this.generatedComponentManager;
        // Any tag outside 0 to 28, including negative ones, falls through to the ViewTransition
        // branch.
        switch (i) {
            // Each branch casts both objects to the pair its tag expects; if the objects do not
            // match the tag, a ClassCastException is thrown at the cast before any call is made.
            case 0:
                ((FuturesCombiner) obj2).collectFutures((PendingFuture) obj);
                break;
            case 1:
                AndroidAppCheckTokenProvider.f((TokenProvider.TokenChangeListener) obj2, (AppCheckTokenResult) obj);
                break;
            case 2:
                AndroidAuthTokenProvider.c((TokenProvider.TokenChangeListener) obj2, (InternalTokenResult) obj);
                break;
            case 3:
                WrappedRequestListener wrappedRequestListener = (WrappedRequestListener) obj2;
                FinishedRequestInfo finishedRequestInfo = (FinishedRequestInfo) obj;
                // Exceptions from the listener are logged, not rethrown, so one failing observer
                // does not break the thread running this task. An Error still propagates.
                try {
                    wrappedRequestListener.onRequestFinished(finishedRequestInfo);
                } catch (Exception e) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e);
                }
                break;
            case 4:
                CancelWorkRunnable.d((WorkManagerImpl) obj2, (UUID) obj);
                break;
            case 5:
                CancelWorkRunnable.f((WorkDatabase) obj2, (WorkManagerImpl) obj);
                break;
            case 6:
                ConstraintTracker.a((List) obj2, (ConstraintTracker) obj);
                break;
            case 7:
                CrashlyticsCore.h((CrashlyticsCore) obj2, (Map) obj);
                break;
            case 8:
                CrashlyticsCore.c((CrashlyticsCore) obj2, (Throwable) obj);
                break;
            case 9:
                CrashlyticsCore.d((CrashlyticsCore) obj2, (String) obj);
                break;
            case 10:
                DispatchQueue.a((DispatchQueue) obj2, (Runnable) obj);
                break;
            case 11:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) obj2, (ArrayList) obj);
                break;
            case 12:
                FragmentStrictMode.a((FragmentStrictMode.Policy) obj2, (Violation) obj);
                break;
            case 13:
                FragmentStrictMode.b((String) obj2, (Violation) obj);
                break;
            case 14:
                ImageDownload.d((ImageDownload) obj2, (TaskCompletionSource) obj);
                break;
            case 15:
                // The receiver string only goes into the trace section name, so a receiver "x"
                // gives a section that reads "JavaUploadDataSinkBase#executeOnExecutor x running
                // callback".
                String str = (String) obj2;
                CallbackRunnable callbackRunnable = (CallbackRunnable) obj;
                // The trace section is ended on both the normal and the throwing path, so begin
                // and end stay paired.
                TraceSections.begin("JavaUploadDataSinkBase#executeOnExecutor " + str + " running callback");
                try {
                    callbackRunnable.run();
                } catch (Throwable th) {
                    try {
                        Trace.endSection();
                    } catch (Throwable th2) {
                        // If endSection itself fails, that failure is attached to the callback's
                        // exception, so the original exception is the one that propagates.
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // The throwing path has already ended the section and rethrown, so it never gets
                // here; each run therefore ends the section exactly once.
                Trace.endSection();
                break;
            case 16:
                FallbackUrlRequest fallbackUrlRequest = (FallbackUrlRequest) obj2;
                ResponseDetails responseDetails = (ResponseDetails) obj;
                // The follow-up is sent through the request's own dispatcher, so the redirect
                // callback runs wherever that dispatcher runs its tasks, not on the thread running
                // this task.
                CallbackDispatcher callbackDispatcher = fallbackUrlRequest.callbackDispatcher;
                // The redirect URL is read when this runs, not when the task was created.
                String str4 = fallbackUrlRequest.redirectUrl;
                // The task is built with kind 5 from the dispatcher, the response details and the
                // redirect URL, and it is queued under the step name onRedirectReceived.
                callbackDispatcher.execute(new CallbackTask(callbackDispatcher, responseDetails, str4, 5), "onRedirectReceived");
                break;
            case 17:
                FallbackUrlRequest urlRequest = (FallbackUrlRequest) obj2;
                ReadBuffer readBuffer = (ReadBuffer) obj;
                // The buffer is wrapped in a CallbackRunnable of kind 2 and handed to the
                // request's executeStep under the name "read", so this branch only schedules the
                // read and does not perform it.
                urlRequest.executeStep("read", new CallbackRunnable(urlRequest, readBuffer, 2));
                break;
            case 18:
                JobInfoSchedulerService.a((JobInfoSchedulerService) obj2, (JobParameters) obj);
                break;
            case 19:
                LocationManagerCompat.a((Consumer) obj2, (Location) obj);
                break;
            case 20:
                MaterialButton.e((MaterialButton) obj2, (Runnable) obj);
                break;
            case 21:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) obj2, (Typeface) obj);
                break;
            case 23:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) obj2, (WindowLayoutInfo) obj);
                break;
            case 24:
                TimeLimiter.a((TimeLimiter) obj2, (StartStopToken) obj);
                break;
            case 26:
                TransactionExecutor.a((Runnable) obj2, (TransactionExecutor) obj);
                break;
            case 27:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) obj2, (Uri) obj);
                break;
            case 28:
                UserMetadata.b((UserMetadata) obj2, (List) obj);
                break;
            default:
                // Besides ViewTransition tasks, this branch also receives tags 22 and 25 and any
                // tag above 28 or below 0, and it casts the payload to a View array.
                ViewTransition.a((ViewTransition) obj2, (View[]) obj);
                break;
        }
    }
}
