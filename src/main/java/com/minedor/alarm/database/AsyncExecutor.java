/*
 * Runs a Callable on a shared background thread pool and delivers its outcome on the main thread,
 * optionally covering a view with a wait popup in the meantime. execute shows the popup and hands
 * the Callable to the pool. It then posts a task to the main Handler, which dismisses the popup
 * and fills a ResultRunnable with either the result or the caught exception before running it. The
 * pool and the Handler are static, so all instances share them.
 */
package com.minedor.alarm.database;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.minedor.alarm.utils.PopupWait;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncExecutor<T> {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * In a cached pool, idle threads are reused and new ones are created as needed; the threads
     * are named AsyncExecutor-1, AsyncExecutor-2 and so on, and as daemons they do not keep the
     * process alive.
     */
    private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool(
            new ThreadFactory() {
                private final AtomicInteger threadIndex = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "AsyncExecutor" + "-" + this.threadIndex.getAndIncrement());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final View mView;
    private final Callable<T> mBackground;
    private final PopupWait mPopupWait;

    public AsyncExecutor(Activity activity, Callable<T> background) {
        // The decor view spans the whole window, so the popup covers the entire activity.
        this(activity.getWindow().getDecorView(), background);
    }

    public AsyncExecutor(View view, Callable<T> background) {
        mView = view;
        mBackground = background;
        // A null view means no popup is shown or dismissed.
        if (view != null) {
            mPopupWait = new PopupWait(view.getContext());
        } else {
            mPopupWait = null;
        }
    }

    public AsyncExecutor(Callable<T> background) {
        mView = null;
        mBackground = background;
        mPopupWait = null;
    }

    public void execute() {
        execute(null);
    }

    public void execute(final ResultRunnable<T> foreground) {
        if (mPopupWait != null)
            mPopupWait.showFrontOf(mView);
        BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception e = null;
                try {
                    // Any Exception from call is caught so that it reaches the foreground callback
                    // instead of ending the worker; in that case the result stays null.
                    result = (T) getBackground(AsyncExecutor.this).call();
                } catch (Exception ex) {
                    e = ex;
                }
                final Exception finalException = e;
                final T finalResult = result;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getPopupWait(AsyncExecutor.this) != null)
                            getPopupWait(AsyncExecutor.this).dismiss();
                        // The outcome is stored before run so the callback can read it with
                        // getResult or getException; with no callback, the result is dropped once
                        // the popup closes.
                        if (foreground != null) {
                            if (finalException != null) {
                                foreground.setException(finalException);
                            } else {
                                foreground.setResult(finalResult);
                            }
                            foreground.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * For each delivery, execute calls exactly one of the two setters, on the main thread, just
     * before run.
     */
    public abstract static class ResultRunnable<T> implements Runnable {
        private T mResult;
        private Exception mException;

        public T getResult() {
            return mResult;
        }

        public void setResult(T result) {
            this.mResult = result;
        }

        public Exception getException() {
            return mException;
        }

        public void setException(Exception exception) {
            this.mException = exception;
        }
    }

    /**
     * These static accessors let the anonymous runnables in execute read the instance's fields.
     */
    public static Callable getBackground(AsyncExecutor asyncExecutor) {
        return asyncExecutor.mBackground;
    }

    public static PopupWait getPopupWait(AsyncExecutor asyncExecutor) {
        return asyncExecutor.mPopupWait;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
