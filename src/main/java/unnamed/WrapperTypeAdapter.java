/*
 * Reads a token as a StringNumber holding its raw string, consuming a token of kind 9 with
 * nextNull and returning null, and writes StringNumber values back as numbers.
 */
package unnamed;

public class WrapperTypeAdapter extends TokenAdapter {

    @Override
    public final Object read(TokenReader in) {
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }

        return new StringNumber(in.nextString());
    }

    @Override
    public final void write(TokenWriter out, Object value) {
        out.writeNumber((StringNumber) value);
    }
}
