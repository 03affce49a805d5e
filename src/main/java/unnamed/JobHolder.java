/*
 * Exposes a CompletedJob through getJob and reports whether it is active.
 */
package unnamed;

public interface JobHolder {
    CompletedJob getJob();

    boolean isActive();
}
