/*
 * Resume frame for AdLoader.awaitResult: invokeSuspend stores the result, sets the top bit of
 * label and calls awaitResult again with this frame.
 */
package unnamed;

public final class ResultContinuation extends ko {
   public Object result;
   public int label;
   public AwaitScope state;
   public AwaitTarget receiver;

   public ResultContinuation(jo continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      return AdLoader.awaitResult(null, this);
   }
}
