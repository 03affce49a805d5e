/*
 * Creates one shared CalendarImageSource, built with argument 1, when the class loads.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogHolder {
    public static final CalendarImageSource logger;

    static {
        Logger contextLogger = Context2.LOGGER;
        logger = new CalendarImageSource(1);
    }
}
