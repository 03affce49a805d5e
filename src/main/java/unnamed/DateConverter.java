/*
 * Abstract Date-to-Date converter; the constructor ignores its class argument.
 */
package unnamed;

import java.util.Date;

public abstract class DateConverter {
    public static final DateIdentityTransform dateConverter = new DateIdentityTransform(Date.class);

    public abstract Date convert(Date date);

    public DateConverter(Class cls) {
    }
}
