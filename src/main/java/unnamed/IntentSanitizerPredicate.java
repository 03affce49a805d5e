/*
 * Predicate bound to one string, where kind selects the test: kind 1 compares a string argument
 * for equality, kind 2 passes a ComponentName to IntentSanitizer.Builder.c, and the remaining
 * kinds pass a Uri to one of the other Builder checks.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    public final int kind;
    public final String value;

    public IntentSanitizerPredicate(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.g((Uri) obj, this.value);
            case 1:
                // equals is called on the stored value, so a null argument gives false.
                return this.value.equals((String) obj);
            case 2:
                return IntentSanitizer.Builder.c(this.value, (ComponentName) obj);
            case 3:
                return IntentSanitizer.Builder.n((Uri) obj, this.value);
            case 4:
                return IntentSanitizer.Builder.d((Uri) obj, this.value);
            // Any kind other than 0 through 4 ends up in h.
            default:
                return IntentSanitizer.Builder.h((Uri) obj, this.value);
        }
    }
}
