/*
 * Runs one of two static framework callbacks on whatever thread or executor takes it. Kind 0 runs
 * the alarm-scheduler receiver's hook, and any other kind runs the Crashlytics worker's hook.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class DeferredTask2 implements Runnable {
    public final int kind;

    public DeferredTask2(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            default:
                CrashlyticsWorker.c();
                return;
        }
    }
}
