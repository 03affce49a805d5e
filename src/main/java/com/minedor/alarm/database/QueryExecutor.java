/*
 * Runs a background Runnable on a new single-thread executor and then an optional foreground
 * Runnable on the main looper, with a PopupWait shown over a view while the work runs. execute()
 * stores the foreground step and shows the popup before handing off. The worker runs
 * mBackgroundRunnable and then posts executeInForeground, which dismisses the popup and runs the
 * stored step.
 */
package com.minedor.alarm.database;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.minedor.alarm.utils.PopupWait;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class helper with 2 parts: background execute and foreground part
 * Can call it in background task and use PopupWait
 */
public class QueryExecutor {
    private final Runnable mBackgroundRunnable;
    private View mView;
    private PopupWait mPopupWait;
    private Runnable mForegroundRunnable;

    public QueryExecutor(Runnable runnableBg) {
        this.mBackgroundRunnable = runnableBg;
    }

    public QueryExecutor(View view, Runnable runnableBg) {
        this.mView = view;
        this.mBackgroundRunnable = runnableBg;
        // Only the view and activity constructors create a popup; with the Runnable-only
        // constructor both popup calls are skipped.
        mPopupWait = new PopupWait(mView.getContext());
    }

    public QueryExecutor(Activity activity, Runnable runnableBg) {
        this(activity.getWindow().getDecorView(), runnableBg);
    }

    /**
     * Skips the background work and only dismisses the popup and runs whatever foreground step the
     * last execute() stored.
     */
    public static void runForeground(QueryExecutor executor) {
        executor.executeInForeground();
    }

    public static void runBackground(QueryExecutor executor) {
        executor.executeInBackground();
    }

    private void executeInBackground() {
        mBackgroundRunnable.run();
        new Handler(Looper.getMainLooper()).post(() -> executeInForeground());
    }

    private void executeInForeground() {
        //PopupWait can be null
        if (mPopupWait != null) {
            mPopupWait.dismiss();
        }
        //foreground can be null
        if (mForegroundRunnable != null) {
            mForegroundRunnable.run();
        }
    }

    public void execute() {
        execute(null);
    }

    public void execute(Runnable foreground) {
        this.mForegroundRunnable = foreground;
        //PopupWait can be null
        if (mPopupWait != null) {
            mPopupWait.showFrontOf(mView);
        }
        // Each call makes its own executor, and shutdown() lets the queued task finish before the
        // thread is released.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> executeInBackground());
        executorService.shutdown();
    }
}
