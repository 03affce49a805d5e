/*
 * Lookup array sized to the length of TextJoiner.createArray(3); index 1 maps to 1 and every other
 * entry stays 0.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] SWITCH_MAP = new int[TextJoiner.createArray(3).length];

    static {
        try {
            SWITCH_MAP[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
