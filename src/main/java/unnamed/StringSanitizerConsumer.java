/*
 * Passes each string to one of two IntentSanitizer methods chosen by mode: mode 0 uses a, and any
 * other mode uses b.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class StringSanitizerConsumer implements Consumer {
    public final int mode;

    public StringSanitizerConsumer(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        String str = (String) obj;
        switch (i) {
            case 0:
                IntentSanitizer.a(str);
                break;
            default:
                IntentSanitizer.b(str);
                break;
        }
    }
}
