/*
 * Plain holder of four ints, two longs and text starting empty; the inherited value starts at 4.
 */
package unnamed;

public final class ProtoMessageState extends AbstractIntHolder {
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public long firstLong;
    public long secondLong;

    public String text = "";

    public ProtoMessageState() {
        value = 4;
    }
}
