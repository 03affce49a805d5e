/*
 * Holds up to 8192 bytes in a byte array, with the readable bytes lying between pos and limit, and
 * links to its neighbours through prev and next in a circular list. pop and push unlink and insert
 * segments in that ring. sharedCopy gives a second view over the same array. writeTo moves bytes
 * from this segment's read position to the end of another segment, compacting that segment first
 * when needed.
 */
package unnamed;

public final class BufferSegment {
    private static final int SIZE = 8192;
    public final byte[] data;
    public int limit;
    public final boolean owner;
    public BufferSegment prev;
    public int pos;
    public BufferSegment next;
    public boolean shared;

    // Creates a new segment.
    public BufferSegment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    // Creates a segment over the given bytes.
    public BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public final BufferSegment pop() {
        // next equals this only when the segment is alone in its ring, and then pop returns null.
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    public final void push(BufferSegment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
    }

    /**
     * The copy is not an owner, so writeTo refuses it as a sink; this segment becomes shared, so
     * writeTo will not shift its bytes.
     */
    public final BufferSegment sharedCopy() {
        shared = true;
        return new BufferSegment(data, pos, limit, true, false);
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        byte[] otherData = sink.data;
        if (!sink.owner) {
            Exceptions.throwIllegalState("only owner can write");
            return;
        }

        // Example: sink pos 100, limit 8150 and byteCount 100 give 8250 > 8192; moving the 8050
        // live bytes to index 0 leaves room, and the write then ends at 8150.
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) {
                Checks.fail();
                return;
            }
            int head = sink.pos;
            if (sink.limit + byteCount - head > SIZE) {
                Checks.fail();
                return;
            }
            ArrayCopy.copyRange(otherData, 0, otherData, head, sink.limit);
            sink.limit -= head;
            sink.pos = 0;
        }

        // We have room in sink.  Copy data.
        ArrayCopy.copyRange(this.data, sink.limit, otherData, this.pos, this.pos + byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
