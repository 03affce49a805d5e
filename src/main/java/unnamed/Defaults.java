/*
 * Exposes Dispatcher.DEFAULT as DEFAULT_VALUE; the static block only reads SystemConfig.flags.
 */
package unnamed;

public abstract class Defaults {

    public static final Dispatcher DEFAULT_VALUE = Dispatcher.DEFAULT;

    static {
        int flags = SystemConfig.flags;
    }

}
