/*
 * Wraps one Callable as a Tasks Continuation; type picks the CrashlyticsWorker static helper that
 * receives the callable together with the finished task. That helper's return value becomes the
 * continuation's result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.util.concurrent.Callable;

public final class ContinuationDispatcher implements Continuation {
   public final int type;
   public final Callable callable;

   public ContinuationDispatcher(Callable callable, int type) {
      this.type = type;
      this.callable = callable;
   }

   @Override
   public final Object then(Task task) {
      switch (this.type) {
         case 0:
            return CrashlyticsWorker.b(this.callable, task);
         case 1:
            return CrashlyticsWorker.g(this.callable, task);
         case 2:
            return CrashlyticsWorker.a(this.callable, task);
         // Any type other than 0, 1 or 2 goes to f.
         default:
            return CrashlyticsWorker.f(this.callable, task);
      }
   }
}
