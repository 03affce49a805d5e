/*
 * Immutable holder pairing a String name with an int code.
 */
package unnamed;

public final class NameCodePair {
    public final String name;
    public final int code;

    public NameCodePair(String str, int i) {
        this.name = str;
        this.code = i;
    }
}
