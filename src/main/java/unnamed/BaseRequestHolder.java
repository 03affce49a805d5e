/*
 * Abstract Target base that holds a private LoadRequest field; its onDestroy does nothing.
 */
package unnamed;

public abstract class BaseRequestHolder implements Target {
    private LoadRequest request;

    @Override
    public void onDestroy() {
    }
}
