package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.StaticLayout;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentManager;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.preference.sdcard.SDCardPreferenceCompat;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

public final class SwitchingCallback2 implements ActivityResultCallback, Deferred.DeferredHandler, AccessibilityViewCommand, ValueProvider, Continuation, Transformer, FolderChooseCallback, OnH5AdsEventListener, InputConnectionCompat.OnCommitContentListener, IoRunnable, CanvasCompat.CanvasOperation, MaterialShapeDrawable.OnCornerSizeChangeListener, CompletionListener, AnimatableView.Listener, SplitterStrategy, StaticLayoutBuilderConfigurer, SynchronizationGuard.CriticalSection {
    public final Object delegate;
    public final int kind;

    public SwitchingCallback2(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object obj) {
        return EventGDTLogger.a((EventGDTLogger) this.delegate, (SessionEvent) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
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
        SeparatorMatcher matcher = (SeparatorMatcher) this.delegate;
        return new SplittingIterator(authState, charSequence, matcher);
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public void configure(StaticLayout.Builder builder) {
        TextInputLayout.b((TextInputLayout) this.delegate, builder);
    }

    @Override // ValueProvider
    public Object provide() {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 5:
                Constructor constructor = (Constructor) obj;
                Object instance = null;
                try {
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    ThrowHelper.throwRuntimeWithCause("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    ThrowHelper.throwRuntimeWithCause("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
                return instance;
            default:
                Class cls = (Class) obj;
                try {
                    return ObjectAllocator.instance.allocate(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
        }
    }

    @Override // FolderChooseCallback
    public void onArchiveFolderSelected(File file) {
        SDCardPreferenceCompat sdCardPreferenceCompat = ((FolderChooseHandler) this.delegate).owner.preference;
        SettingsActivity settingsActivity = sdCardPreferenceCompat.settingsActivity;
        if (settingsActivity != null) {
            settingsActivity.showProgress(false);
        }
        if (file == null) {
            if (sdCardPreferenceCompat.toggleView != null) {
                sdCardPreferenceCompat.toggleView.setImageResource(DrawableResources.toggle_off);
            }
            if (sdCardPreferenceCompat.folderActionView != null) {
                sdCardPreferenceCompat.folderActionView.setVisibility(8);
            }
            MainApplication.setArchivingFolder(null);
            return;
        }
        MainApplication.setArchivingFolder(file);
        boolean z = false;
        if (!file.isFile()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length && !(z = listFiles[i].getName().endsWith("")); i++) {
                }
            }
        }
        if (z) {
            sdCardPreferenceCompat.updateSummary();
        } else {
            try {
                ContinuationResumer.verifyAccess(sdCardPreferenceCompat.context);
                sdCardPreferenceCompat.updateSummary();
            } catch (Exception e) {
                Utils.showToast(e.getLocalizedMessage());
                return;
            }
        }
        if (sdCardPreferenceCompat.toggleView != null) {
            ImageView imageView = sdCardPreferenceCompat.toggleView;
            int i2 = DrawableResources.toggle_on_dark;
            if (!MainApplication.isDarkThemeActive()) {
                i2 = DrawableResources.toggle_on;
            }
            imageView.setImageResource(i2);
        }
        if (sdCardPreferenceCompat.folderActionView != null) {
            sdCardPreferenceCompat.folderActionView.setVisibility(0);
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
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

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.delegate;
        switch (i) {
            case 0:
                ActivityResultBack.dispatchResult((ActivityResultBack) obj2, (ActivityResult) obj);
                return;
            case 4:
                CardFragment2 cardFragment2 = (CardFragment2) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                cardFragment2.onActivityResult(817, activityResult.getResultCode(), activityResult.getData());
                return;
            case 16:
                MainActivity mainActivity = (MainActivity) obj2;
                ActivityResult activityResult2 = (ActivityResult) obj;
                boolean z = MainActivity.refreshPending;
                MainApplication.setCurrentActivity(mainActivity);
                mainActivity.fadeShadow(false);
                if (activityResult2.getResultCode() == -1) {
                    mainActivity.showGlass();
                    return;
                }
                return;
            default:
                PermissionRequestFragment permissionRequestFragment = (PermissionRequestFragment) obj2;
                Map map = (Map) obj;
                try {
                    FragmentManager parentFragmentManager = permissionRequestFragment.getParentFragmentManager();
                    if (parentFragmentManager != null) {
                        parentFragmentManager.beginTransaction().remove(permissionRequestFragment).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (permissionRequestFragment.callback != null) {
                    boolean z2 = true;
                    Iterator it = map.values().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Boolean bool = (Boolean) it.next();
                            if (bool == null || !bool.booleanValue()) {
                                z2 = false;
                            }
                        } else if (z2) {
                            if (permissionRequestFragment.permissions != null) {
                                Iterator it2 = permissionRequestFragment.permissions.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        String str = (String) it2.next();
                                        if ("android.permission.ACCESS_FINE_LOCATION".equals(str) || "android.permission.ACCESS_COARSE_LOCATION".equals(str) || "android.permission.ACCESS_BACKGROUND_LOCATION".equals(str)) {
                                            MainApplication.onLocationPermissionGranted();
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            permissionRequestFragment.callback.onResult(0);
                            return;
                        } else {
                            permissionRequestFragment.callback.onResult(-1);
                            return;
                        }
                    }
                }
                return;
        }
    }

    @Override // com.google.android.material.animation.AnimatableView.Listener
    public void onAnimationEnd() {
        ((Animator) this.delegate).start();
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.delegate, inputContentInfoCompat, i, bundle);
    }

    @Override // CompletionListener
    public void onComplete() {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 11:
                GoogleDrivePreferenceCompat googleDrivePreferenceCompat = (GoogleDrivePreferenceCompat) obj;
                googleDrivePreferenceCompat.runGated(new ArchivingLauncher(googleDrivePreferenceCompat, 0));
                return;
            default:
                ((SDCardPreferenceCompat) obj).openArchiving();
                return;
        }
    }

    @Override // com.google.android.material.shape.MaterialShapeDrawable.OnCornerSizeChangeListener
    public void onCornerSizeChange(float f) {
        MaterialButton.f((MaterialButton) this.delegate, f);
    }

    @Override // com.google.android.libraries.ads.mobile.sdk.h5.OnH5AdsEventListener
    public void onH5AdsEvent(String str) {
        H5AdsWebViewClient.b((H5AdsWebViewClient) this.delegate, str);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.delegate, view, commandArguments);
    }

    @Override // IoRunnable
    public void run() throws IOException {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 14:
                ((CloseableHandle) obj).close();
                return;
            default:
                ResponseStartedTask task = (ResponseStartedTask) obj;
                NetworkRequest request = task.request;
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
