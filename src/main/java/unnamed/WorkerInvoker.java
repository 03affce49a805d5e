/*
 * Wraps a Worker as a ContextFunction whose invoke returns Worker.c for kind 0 and Worker.b for
 * any other kind.
 */
package unnamed;

import androidx.work.Worker;

public final class WorkerInvoker implements ContextFunction {
   public final int kind;
   public final Worker worker;

   public WorkerInvoker(Worker worker, int kind) {
      this.kind = kind;
      this.worker = worker;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Worker self = this.worker;
      // Any kind other than 0 falls to the default branch.
      switch (kind) {
         case 0: {
            return Worker.c(self);
         }
         default: {
            return Worker.b(self);
         }
      }
   }
}
