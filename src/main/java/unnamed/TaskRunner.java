/*
 * Wraps a TaskRunnerImpl built around a CalendarImageSource. The shared static runners differ only
 * in the number given to their source.
 */
package unnamed;

public final class TaskRunner {
    public static final TaskRunner BACKGROUND = new TaskRunner(new CalendarImageSource(15));

    public static final TaskRunner COMPUTATION = new TaskRunner(new CalendarImageSource(19));

    public static final TaskRunner UI = new TaskRunner(new CalendarImageSource(21));

    public static final TaskRunner IO = new TaskRunner(new CalendarImageSource(20));

    public static final TaskRunner SINGLE_THREAD;
    public static final TaskRunner CACHED;
    public final TaskRunnerImpl impl;

    static {
        new TaskRunner(new CalendarImageSource(16));
        SINGLE_THREAD = new TaskRunner(new CalendarImageSource(18));
        CACHED = new TaskRunner(new CalendarImageSource(17));
    }

    /**
     * VmChecker is tested first, so mode 2 wins even on Android. Otherwise a java.vendor of "The
     * Android Project" gives 0, and anything else, including a missing property, gives 1.
     */
    public TaskRunner(CalendarImageSource executor) {
        if (VmChecker.isDetected()) {
            this.impl = new TaskRunnerImpl(executor, 2);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            this.impl = new TaskRunnerImpl(executor, 0);
        } else {
            this.impl = new TaskRunnerImpl(executor, 1);
        }
    }
}
