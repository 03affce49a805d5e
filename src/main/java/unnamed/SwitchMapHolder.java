/*
 * Static table sized by TextJoiner.valuesOf(2).length, with slot 0 set to 1 and every other slot
 * left at 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] switchMap;

    static {
        int[] iArr = new int[TextJoiner.valuesOf(2).length];
        switchMap = iArr;
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
