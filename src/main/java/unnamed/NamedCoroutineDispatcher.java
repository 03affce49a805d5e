/*
 * Wraps a coroutine dispatcher under a fixed name. Dispatching, yielding and the dispatch-needed
 * check go to the wrapped dispatcher. Delayed work through setTask and schedule goes to a
 * scheduler chosen once at construction. toString reports only the name.
 */
package unnamed;

public final class NamedCoroutineDispatcher extends CoroutineDispatcher implements TaskScheduler2
{
    public final TaskScheduler2 delegate;
    public final CoroutineDispatcher dispatcher;
    public final String name;
    
    public NamedCoroutineDispatcher(final CoroutineDispatcher dispatcher, final String name) {
        this.dispatcher = dispatcher;
        this.name = name;
        TaskScheduler2 taskScheduler2;
        // The wrapped dispatcher serves as the scheduler when it implements TaskScheduler2.
        // Otherwise the shared default scheduler from MainDispatcherLoader is used, so delayed
        // tasks and dispatched tasks may run on different schedulers.
        if (dispatcher instanceof TaskScheduler2) {
            taskScheduler2 = (TaskScheduler2)dispatcher;
        }
        else {
            taskScheduler2 = null;
        }
        TaskScheduler2 scheduler = taskScheduler2;
        if (taskScheduler2 == null) {
            scheduler = MainDispatcherLoader.defaultScheduler;
        }
        this.delegate = scheduler;
    }
    
    @Override
    public final void setTask(final long n, final Callback callback) {
        // The delay and callback are passed to the scheduler unchanged.
        this.delegate.setTask(n, callback);
    }
    
    @Override
    public final void dispatch(final ContextChain contextChain, final Runnable runnable) {
        this.dispatcher.dispatch(contextChain, runnable);
    }
    
    @Override
    public final void dispatchYield(final ContextChain contextChain, final Runnable runnable) {
        this.dispatcher.dispatchYield(contextChain, runnable);
    }
    
    @Override
    public final boolean isDispatchNeeded(final ContextChain contextChain) {
        return this.dispatcher.isDispatchNeeded(contextChain);
    }
    
    @Override
    public final ScheduledTask schedule(final long n, final Runnable runnable, final ContextChain contextChain) {
        // The returned handle comes from the scheduler, not from the wrapped dispatcher.
        return this.delegate.schedule(n, runnable, contextChain);
    }
    
    @Override
    public final String toString() {
        return this.name;
    }
}
