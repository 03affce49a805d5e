/*
 * A DateConverter whose convert returns the given Date itself, including null, with no copy.
 */
package unnamed;

import java.util.Date;

public final class DateIdentityTransform extends DateConverter {
    @Override
    public final Date convert(Date date) {
        return date;
    }
    public DateIdentityTransform(Class cls) {
        super(cls);
    }
}
