/*
 * Declares a load request's controls: begin, pause, clear, state queries and an equivalence check
 * against another request.
 */
package unnamed;

public interface LoadRequest {
    void begin();

    void clear();

    boolean hasResource();

    boolean isCleared();

    boolean isComplete();

    boolean isEquivalentTo(LoadRequest loadRequest);

    boolean isRunning();

    void pause();
}
