/*
 * Passes its int parameters unchanged to IntAdapterBase and adds no behavior.
 */
package unnamed;

public final class IntTypeAdapter extends IntAdapterBase implements IntAdapter {
    public IntTypeAdapter(int parameters) {
        super(parameters);
    }
}
