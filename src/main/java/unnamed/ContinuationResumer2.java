/*
 * Job completion listener that hands the job's final state to a waiting continuation, either as a
 * failure or as an unboxed value.
 */
package unnamed;

/**
 * Resumes the continuation with the final state of the job.
 */
public final class ContinuationResumer2 extends JobListener {
  public final PendingContinuation continuation;

  public ContinuationResumer2(PendingContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public final boolean invokesOnFailure() {
    return false;
  }

  @Override
  public final void invoke(Throwable cause) {
    // The cause argument is ignored; the outcome is read from the job's state instead.
    Object state = getJob().getState();
    // A CompletionState carries a cause, which becomes a failure result; any other state is
    // unboxed and resumed as the value.
    if(state instanceof CompletionState) {
      continuation.resumeWith(Results.createFailure(((CompletionState) state).cause));
      return;
    }
    continuation.resumeWith(JobStates.unboxState(state));
  }
}
