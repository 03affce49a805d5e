/*
 * Converts AtomicLong and AtomicLongArray values to and from the reader and writer by handing each
 * number to an element adapter. Kind 0 handles a single AtomicLong, and any other kind handles an
 * array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicLongTypeAdapter extends gw1 {
    public final int kind;
    /**
     * Reads and writes each single number; read results are cast to Number, so a non-numeric value
     * throws ClassCastException.
     */
    public final gw1 elementAdapter;

    public AtomicLongTypeAdapter(gw1 typeAdapter, int i) {
        this.kind = i;
        this.elementAdapter = typeAdapter;
    }

    @Override
    public final Object read(cj0 jsonReader) {
        switch (this.kind) {
            case 0:
                return new AtomicLong(((Number) this.elementAdapter.read(jsonReader)).longValue());
            default:
                // The array length is unknown until all elements are read, so values are first
                // collected as boxed Longs and then copied; elements 3 and 7 give an
                // AtomicLongArray of length 2 holding 3, 7.
                ArrayList arrayList = new ArrayList();
                jsonReader.d();
                while (jsonReader.D()) {
                    arrayList.add(Long.valueOf(((Number) this.elementAdapter.read(jsonReader)).longValue()));
                }
                jsonReader.t();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
        }
    }

    @Override
    public final void write(kj0 jsonWriter, Object obj) {
        switch (this.kind) {
            case 0:
                this.elementAdapter.write(jsonWriter, Long.valueOf(((AtomicLong) obj).get()));
                return;
            default:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                jsonWriter.j();
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    this.elementAdapter.write(jsonWriter, Long.valueOf(atomicLongArray.get(i)));
                }
                jsonWriter.t();
                return;
        }
    }
}
