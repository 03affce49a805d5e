/*
 * Consumer whose fixed mode picks what happens to each accepted value, always together with the
 * shared sink list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.codec.language.bm.PhoneticEngine;
import org.apache.commons.codec.language.bm.Rule;

public final class PhoneticConsumer implements Consumer {

    public final int mode;
    public final ArrayList sink;

    public PhoneticConsumer(int mode, ArrayList sink) {
        this.mode = mode;
        this.sink = sink;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 treats the value as a String for PhoneticEngine.a. Any other mode treats it as a
        // List for Rule.b.
        switch (this.mode) {
            case 0:
                PhoneticEngine.a((String) obj, this.sink);
                break;
            default:
                Rule.b(this.sink, (List) obj);
                break;
        }
    }
}
