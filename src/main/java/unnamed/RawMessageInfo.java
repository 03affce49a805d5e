/*
 * Holds a message's default instance, its info string and its object table, and decodes an int of
 * flags from the start of the info string; getSyntax reads bits of those flags.
 */
package unnamed;

public final class RawMessageInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        int index = 0;
        char charAt = info.charAt(0);
        // A first char below 55296 is the whole flag value; otherwise its low 13 bits start the
        // value.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Flags wider than one char are stored in 13-bit chunks, one per surrogate-range char
        int value = charAt & 8191;
        int step = 1;
        int shift = 13;
        while (true) {
            index += step;
            charAt = info.charAt(index);
            if (charAt < 55296) {
                break;
            }
            value |= (charAt & 8191) << shift;
            shift += 13;
            step = 1;
        }
        // The first char below 55296 ends the run and supplies the top bits. Example: chars 55297
        // and 2 give 6145, then 6145 | (2 << 13) = 22529.
        this.flags = value | (charAt << shift);
    }

    /**
     * If bit 1 is set the result is 1; otherwise bit 4 chooses 3 over 2.
     */
    public final int getSyntax() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        }
        return (flags & 4) == 4 ? 3 : 2;
    }
}
