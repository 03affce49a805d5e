/*
 * Runtime-retained annotation naming a class through value, with nullSafe defaulting to true.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeConverter {

    Class value();

    boolean nullSafe() default true;

}
