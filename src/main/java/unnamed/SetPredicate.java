/*
 * Predicate that switches on kind: 0 tests an Intent and 1 tests an Activity against the stored
 * Set through EmbeddingAdapter, while any other kind tests a String through
 * Languages.SomeLanguages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.window.embedding.EmbeddingAdapter;

import java.util.Set;
import java.util.function.Predicate;

import org.apache.commons.codec.language.bm.Languages;

public final class SetPredicate implements Predicate {
    public final int kind;
    public final Object value;

    public SetPredicate(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int kind = this.kind;
        Object value = this.value;
        // The value and the tested object must have the types the kind expects, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return EmbeddingAdapter.c((Set) value, (Intent) obj);
            case 1:
                return EmbeddingAdapter.b((Set) value, (Activity) obj);
            default:
                return Languages.SomeLanguages.a((Languages.SomeLanguages) value, (String) obj);
        }
    }
}
