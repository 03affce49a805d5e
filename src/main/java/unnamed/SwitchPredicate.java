/*
 * A Predicate whose test depends on kind. Kind 0 runs a java.util.function.Predicate on a
 * ClipData.Item, and kind 1 checks ComponentName equality. Kinds 2 and 3 go to static Predicate
 * helpers, and any other kind matches a Uri with UriMatcherCompat. The operand and the argument
 * must have the types their kind casts to, or a ClassCastException follows.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class SwitchPredicate implements Predicate {
    public final int kind;
    public final Object operand;

    public SwitchPredicate(Object operand, int n) {
        this.kind = n;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object object) {
        int n = this.kind;
        Object operand = this.operand;
        switch (n) {
            default:
                return UriMatcherCompat.a((UriMatcher)operand, (Uri)object);
            case 3:
                return Predicate.a((Predicate)operand, object);
            case 2:
                return Predicate.c(operand, object);
            case 1:
                return ((ComponentName)operand).equals((ComponentName)object);
            case 0:
                return ((java.util.function.Predicate)operand).test((ClipData.Item)object);
        }
    }
}
