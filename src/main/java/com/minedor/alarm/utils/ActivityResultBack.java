/*
 * Provides a base activity that maps the Activity Result API back onto request codes and result
 * listeners. launchForResult queues a request code and launches the intent. dispatchResult pairs
 * an incoming result with the oldest queued code and sends it through onActivityResult to every
 * registered listener, after which all listeners are dropped. The lifecycle overrides also keep
 * the app's night-mode state in step with the system and restart the activity on resume when the
 * application asks for it.
 */
package com.minedor.alarm.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.minedor.alarm.MainApplication;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import unnamed.SwitchingCallback2;

public class ActivityResultBack extends FragmentActivity {
    /**
     * Request codes waiting for results, kept first-in first-out so results are paired with codes
     * in launch order.
     */
    private final Deque<Integer> mPendingRequestCodes = new ArrayDeque<Integer>();
    /**
     * Created lazily; null means no listener is waiting.
     */
    private List<ActivityResultListener> mResultListeners;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new SwitchingCallback2(this, 0));

    private void handlePendingResult(ActivityResult result) {
        // pollFirst returns null on an empty queue, so a result that arrives with no queued code
        // is dropped without reaching any listener.
        final Integer pendingRequestCode = mPendingRequestCodes.pollFirst();
        if (pendingRequestCode != null) {
            onActivityResult(pendingRequestCode, result.getResultCode(), result.getData());
        }
    }

    public static void dispatchResult(ActivityResultBack activityResultBack, ActivityResult activityResult) {
        activityResultBack.handlePendingResult(activityResult);
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        if (mResultListeners == null)
            mResultListeners = new ArrayList<>();
        mResultListeners.add(listener);
    }

    public boolean isRestartingAfterSystemThemeChange() {
        return MainApplication.isRestartingAfterThemeChange();
    }

    public void launchForResult(Intent intent, int requestCode) {
        // The code is queued before launching so it is already in place when the result arrives.
        mPendingRequestCodes.addLast(requestCode);
        try {
            mActivityResultLauncher.launch(intent);
        } catch (Exception e) {
            // If the launch throws, its code is removed again. Listeners are cleared only when no
            // other launch is still pending, so listeners waiting on earlier launches survive.
            mPendingRequestCodes.removeLastOccurrence(requestCode);
            if (mResultListeners != null && mPendingRequestCodes.isEmpty()) {
                mResultListeners.clear();
                mResultListeners = null;
            }
            e.printStackTrace();
        }
    }

    public void launchForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        // The listener is registered before the launch so it is present when the result comes
        // back.
        addActivityResultListener(listener);
        launchForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResultListeners != null) {
            // Every registered listener receives every result and all of them are then removed, so
            // each listener fires at most once. That includes listeners added for other launches
            // that are still pending.
            for (ActivityResultListener listener : mResultListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
            mResultListeners.clear();
            mResultListeners = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK, so only the night-mode bits of the new
        // configuration are passed on.
        MainApplication.onSystemNightModeChanged(this, newConfig.uiMode & 0x30);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.updateSystemNightMode(this);
        MainApplication.clearRestartingFlag();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.restartOnResumeIfNeeded(this);
    }

    /**
     * The parameters receive the request code, the result code and the returned data, in that
     * order.
     */
    public interface ActivityResultListener {
        void onActivityResult(int i, int i2, Intent intent);
    }
}
