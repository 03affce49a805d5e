/*
 * Two qb2 hooks that lock the w5: f sets c.a to s only while it is still null, and i decrements
 * c.b and returns the new value.
 */
package unnamed;

import java.util.Set;

public final class RefSetHelper extends qb2 {
    @Override
    public final void f(w5 c, Set s) {
        synchronized (c) {
            if (c.a == null) {
                c.a = s;
            }
        }
    }

    @Override
    public final int i(w5 c) {
        synchronized (c) {
            return --c.b;
        }
    }
}
