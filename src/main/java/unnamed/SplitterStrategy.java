/*
 * Declares one method that takes an AuthState and a CharSequence and returns an Iterator.
 */
package unnamed;

import java.util.Iterator;

public interface SplitterStrategy {
    public Iterator iterator(AuthState state, CharSequence sequence);
}
