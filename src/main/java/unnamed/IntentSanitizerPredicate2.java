/*
 * Adapts one of eleven IntentSanitizer.Builder checks to the Predicate interface. The check is
 * picked by the int given at construction, and each tested object is cast to the type that check
 * takes.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate2 implements Predicate {

    /**
     * Values 0 through 10 select a Builder check; any other value routes to Predicate.e.
     */
    public final int kind;

    public IntentSanitizerPredicate2(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // A cast throws ClassCastException when the object does not match its case's type; for
        // example, kind 3 given a String.
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicate.e(obj);
        }
    }
}
