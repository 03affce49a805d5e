/*
 * Plain mutable state with no behavior: a current GifFrame, position and length counters, a
 * status, an optional int table and an item list.
 */
package unnamed;

import java.util.ArrayList;

public final class ReadBuffer {
    public GifFrame current;
    public int start;
    public int end;
    public boolean finished;
    public int offset;
    public int length;
    public int position;
    public int[] table = null;
    public int status = 0;
    public int count = 0;
    public final ArrayList items = new ArrayList<>();
}
