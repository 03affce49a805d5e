/*
 * Lets a cancellation interrupt the thread that created this node, at most once, and lets that
 * thread close the node when its work is done. handle moves state 0 to 2, interrupts the thread
 * and then sets 3; cleanup moves 0 to 1 and disposes the scheduled task. Both compare-and-swap the
 * volatile state through Unsafe, so only one of them can win from 0.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ThreadDisposable extends JobListenerNode {
   /**
    * Offset of the state field, used by every Unsafe read and CAS.
    */
   public static final long STATE_OFFSET;
   // 0: running, 1: finished, 2: interrupting, 3: interrupted
   private volatile int _state$volatile;
   public ScheduledTask disposable;
   public final Thread thread = Thread.currentThread();

   static {
      try {
         STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(ThreadDisposable.class.getDeclaredField("_state$volatile"));
      } catch (Throwable e) {
         // A reflection failure is rethrown unchecked, so class setup fails.
         throw sneakyThrow(e);
      }
   }

   public static void illegalState(int state) {
      throw new IllegalStateException(("Illegal state " + state).toString());
   }

   @Override
   public final boolean handlesCancelling() {
      return true;
   }

   @Override
   public final void handle(Throwable cause) {
      Unsafe unsafe;
      long offset;
      int state;
      do {
         unsafe = UnsafeHolder.UNSAFE;
         offset = STATE_OFFSET;
         state = unsafe.getIntVolatile(this, offset);
         if (state != 0) {
            // States 1, 2 and 3 mean it already finished or is being interrupted, so a second
            // cancel returns.
            if (state != 1 && state != 2 && state != 3) {
               illegalState(state);
               throw null;
            }
            return;
         }
      } while (!unsafe.compareAndSwapInt(this, STATE_OFFSET, state, 2));

      this.thread.interrupt();
      unsafe.putIntVolatile(this, offset, 3);
   }

   public final void cleanup() {
      while (true) {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         long offset = STATE_OFFSET;
         int state = unsafe.getIntVolatile(this, offset);
         if (state != 0) {
            // State 2 means an interrupt is in progress, so cleanup spins until it becomes 3.
            if (state != 2) {
               if (state != 3) {
                  illegalState(state);
                  throw null;
               }

               // The interrupt flag is cleared so it does not carry into later code on this
               // thread.
               Thread.interrupted();
               return;
            }
            continue;
         }
         if (unsafe.compareAndSwapInt(this, offset, state, 1)) {
            ScheduledTask task = this.disposable;
            if (task != null) {
               task.dispose();
            }

            return;
         }
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
