/*
 * Holds a java.util.logging Logger named after this class and a per-thread slot, both created once
 * when the class loads.
 */
package unnamed;

import java.util.logging.Logger;

public final class BaseLogContext extends BaseLogger
{
    public static final Logger LOG;
    public static final ThreadLocal current;
    
    static {
        LOG = Logger.getLogger(BaseLogContext.class.getName());
        current = new ThreadLocal();
    }
}
