/*
 * Links contexts into a chain: ROOT has depth 0, and each child holds a ContextValue and its
 * parent's depth plus one.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Context2 {
    public static final Logger LOGGER = Logger.getLogger(Context2.class.getName());
    private static final int MAX_DEPTH = 1000;

    public static final Context2 ROOT = new Context2();

    public final ContextValue value;
    public final int depth;

    public Context2() {
        value = null;
        depth = 0;
    }

    public Context2(Context2 parent, ContextValue executable) {
        // Fails on a null parent before any field is set.
        parent.getClass();
        this.value = executable;
        this.depth = parent.depth + 1;
        // This is an equality test, so only the context that reaches depth 1000 logs; deeper ones
        // do not.
        if (depth == MAX_DEPTH) {
            LOGGER.log(
                    Level.SEVERE,
                    "Context ancestry chain length is abnormally long. "
                            + "This suggests an error in application code. Length exceeded: "
                            + MAX_DEPTH,
                    new Exception());
        }
    }
}
