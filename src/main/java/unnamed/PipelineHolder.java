/*
 * Wraps a MatcherHolder built from the two schedulers, the tag, 22 and false, and keeps the tag.
 */
package unnamed;

public final class PipelineHolder {
  public final MatcherHolder pipeline;
  public final Object tag;

  public PipelineHolder(final Scheduler flowScheduler, final Scheduler mainScheduler, final Object tag) {
    pipeline = new MatcherHolder(flowScheduler, mainScheduler, tag, 22, false);
    this.tag = tag;
  }
}
