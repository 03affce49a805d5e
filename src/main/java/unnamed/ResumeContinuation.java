/*
 * Stores the value delivered on resumption, sets the sign bit of label and calls the owner's
 * resume with this object, passing null as the first argument.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final ResumeHandler owner;
    public ObserverContract resultBuffer;

    public ResumeContinuation(ResumeHandler mutex, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = mutex;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
