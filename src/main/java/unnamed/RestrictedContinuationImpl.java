/*
 * Continuation base for restricted suspension: the constructor rejects any non-null parent
 * continuation whose context is not EmptyCoroutineContext, and getContext always reports that
 * empty context.
 */
package unnamed;

public abstract class RestrictedContinuationImpl extends BaseContinuation {

	public RestrictedContinuationImpl(Continuation2 continuation) {
		super(continuation);
		if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
			Errors.throwIllegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
			throw null;
		}
	}

	@Override
	public CoroutineContext getContext() {
		return EmptyCoroutineContext.INSTANCE;
	}
}
