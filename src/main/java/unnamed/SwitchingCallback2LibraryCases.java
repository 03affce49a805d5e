/*
 * Each instance pairs a delegate object with a kind number and serves many unrelated callback
 * interfaces. Every callback casts delegate to the type it needs and forwards the call to a
 * library helper. Methods that serve several kinds switch on kind, and their default branch
 * catches every kind not named, so any unlisted kind reaches the last cast. Methods serving a
 * single case, such as apply, configure or onCornerSizeChange, ignore kind. The two final fields
 * set in the constructor are the only state.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.StaticLayout;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.h5.H5AdsWebViewClient;
import com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Library code (Firebase Crashlytics/Database/Sessions, Material, datatransport, Gson constructors,
 * Guava-style splitter, Cronet response start, ads-sdk H5 events, AndroidX core) that R8 merged into
 * SwitchingCallback2; kept apart because its library internals are not in this tree; not built.
 * App code constructs SwitchingCallback2 only with kinds 0, 16 and 20 (activity results); kinds 4 and
 * 11 and the folder callback also stay in SwitchingCallback2.
 */
final class SwitchingCallback2LibraryCases {
    // The merged class was declared:
    // public final class SwitchingCallback2 implements ActivityResultCallback, Deferred.DeferredHandler, AccessibilityViewCommand, ValueProvider, Continuation, Transformer, FolderChooseCallback, OnH5AdsEventListener, InputConnectionCompat.OnCommitContentListener, IoRunnable, CanvasCompat.CanvasOperation, MaterialShapeDrawable.OnCornerSizeChangeListener, CompletionListener, AnimatableView.Listener, SplitterStrategy, StaticLayoutBuilderConfigurer, SynchronizationGuard.CriticalSection {
    public final Object delegate;
    /**
     * Chooses the branch inside the switching methods; it only works together with a delegate of
     * the matching type, since nothing checks the pairing.
     */
    public final int kind;

    /**
     * Neither argument is checked here, so a kind that does not match the delegate's type shows up
     * only as a ClassCastException when a callback runs.
     */
    SwitchingCallback2LibraryCases(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        // Ignores kind: the delegate is always read as the session event logger, and the incoming
        // event is passed to it for transformation.
        return EventGDTLogger.a((EventGDTLogger) this.delegate, (SessionEvent) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Kinds 8 and 9 pass the finished task to the worker helpers, with delegate as a Runnable
        // or as a SuccessContinuation; every other kind treats delegate as the session reporting
        // coordinator.
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 8:
                return CrashlyticsWorker.d((Runnable) obj, task);
            case 9:
                return CrashlyticsWorker.e((SuccessContinuation) obj, task);
            default:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) obj, task);
        }
    }

    @Override // SplitterStrategy
    public Iterator iterator(AuthState authState, CharSequence charSequence) {
        // Ignores kind; a new SplittingIterator is built on each call from the state, the text and
        // this matcher.
        SeparatorMatcher matcher = (SeparatorMatcher) this.delegate;
        return new SplittingIterator(authState, charSequence, matcher);
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public void configure(StaticLayout.Builder builder) {
        // Ignores kind and lets the text input layout adjust the StaticLayout builder before the
        // layout is built.
        TextInputLayout.b((TextInputLayout) this.delegate, builder);
    }

    @Override // ValueProvider
    public Object provide() {
        // Kind 5 invokes a stored no-arg constructor; every other kind hands a Class to
        // ObjectAllocator.
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 5:
                Constructor constructor = (Constructor) obj;
                Object instance = null;
                try {
                    // A null argument array is treated by reflection as zero arguments, which
                    // matches a no-arg constructor.
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    // getCause unwraps InvocationTargetException, so the rethrown error carries
                    // what the constructor itself threw rather than the reflection wrapper.
                    ThrowHelper.throwRuntimeWithCause("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    ThrowHelper.throwRuntimeWithCause("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
                return instance;
            default:
                Class cls = (Class) obj;
                try {
                    // Any exception from the allocator, checked or not, is rethrown as a
                    // RuntimeException that names the class and suggests an InstanceCreator or
                    // TypeAdapter.
                    return ObjectAllocator.instance.allocate(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
        }
    }
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // Runs inside the synchronization guard: kind 28 cleans up the event store, and every
        // other kind loads the client health metrics.
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 28:
                return ((EventStore) obj).cleanUp();
            default:
                return ((ClientHealthMetricsStore) obj).loadClientMetrics();
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        int i = this.kind;
        Object obj = this.delegate;
        // Kinds 1 and 2 pass the provider to the app-check and auth token providers, and kind 7
        // passes it to the native component proxy; any other kind casts delegate to the remote
        // config listener.
        switch (i) {
            case 1:
                AndroidAppCheckTokenProvider.b((AndroidAppCheckTokenProvider) obj, provider);
                return;
            case 2:
                AndroidAuthTokenProvider.d((AndroidAuthTokenProvider) obj, provider);
                return;
            case 7:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) obj, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) obj, provider);
                return;
        }
    }
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public void onAnimationEnd() {
        ((Animator) this.delegate).start();
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Returns the helper's result unchanged, so the listener reports exactly what the
        // view-side helper decided about the committed content.
        return InputConnectionCompat.a((View) this.delegate, inputContentInfoCompat, i, bundle);
    }

    @Override // com.google.android.material.shape.MaterialShapeDrawable.OnCornerSizeChangeListener
    public void onCornerSizeChange(float f) {
        // Forwards each corner size change to the button, with delegate read as the
        // MaterialButton.
        MaterialButton.f((MaterialButton) this.delegate, f);
    }

    @Override // com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener
    public void onH5AdsEvent(String str) {
        // Passes the event string unchanged to the H5 web view client.
        H5AdsWebViewClient.b((H5AdsWebViewClient) this.delegate, str);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Returns the drag handle's answer, so the accessibility framework sees whether the
        // command was performed.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.delegate, view, commandArguments);
    }

    @Override // IoRunnable
    public void run() throws IOException {
        int i = this.kind;
        Object obj = this.delegate;
        // Kind 14 closes the handle, and an IOException from close propagates to whoever runs this
        // IoRunnable; every other kind handles the start of a response.
        switch (i) {
            case 14:
                ((CloseableHandle) obj).close();
                return;
            default:
                ResponseStartedTask task = (ResponseStartedTask) obj;
                NetworkRequest request = task.request;
                // compareAndSet(1, 4) lets only one caller move the request out of state 1, so
                // onResponseStarted fires at most once; if the state was anything else, the method
                // returns without calling back.
                if (request.state.compareAndSet(1, 4)) {
                    task.callback.onResponseStarted(request, request.responseInfo);
                    return;
                }
                return;
        }
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public void run(Canvas canvas) {
        int i = this.kind;
        Object obj = this.delegate;
        // Kind 17 gives the canvas operation to the maskable frame layout; every other kind draws
        // through NavigationView.
        switch (i) {
            case 17:
                MaskableFrameLayout.b((MaskableFrameLayout) obj, canvas);
                return;
            default:
                NavigationView.a((NavigationView) obj, canvas);
                return;
        }
    }
}
