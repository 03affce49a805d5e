package unnamed;

/**
 * A paired start and stop; start2 is the start method.
 */
public interface Startable {
    void start2();

    void stop();
}
