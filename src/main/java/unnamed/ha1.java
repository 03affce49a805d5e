/*
 * Two-method contract over an object and an ActionContext; both methods may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ha1 {
    boolean a(Object obj, ActionContext actionContext) throws IOException;

    ActionResult b(Object obj, int i, int i2, ActionContext actionContext) throws IOException;
}
