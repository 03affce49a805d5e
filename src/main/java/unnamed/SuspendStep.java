/*
 * Continuation state for AlarmPolicy.run. Resuming stores the incoming result, sets the sign bit
 * of label, and re-enters run with this object.
 */
package unnamed;

public final class SuspendStep extends BaseContinuation {
   public ContextFunction collector;
   public Object result;
   public int label;

   public SuspendStep(AwaitScope scope) {
       super(scope);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return AlarmPolicy.run(null, null, this);
   }
}
