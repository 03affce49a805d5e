/*
 * Combines two predicates, or a class with a predicate, into one Predicate whose test dispatches
 * on kind. Kind 0 calls Predicate.d and kind 1 calls Predicate.b, each with both predicates and
 * the argument. Any other kind calls IntentSanitizer.Builder.e with the stored class.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
   public final int kind;
   public final Predicate predicate;
   public final Object operand;

   public CombinedPredicate(Predicate first, Predicate second, int kind) {
      this.kind = kind;
      this.predicate = first;
      this.operand = second;
   }

    public CombinedPredicate(Class type, Predicate mapper) {
        // The class form fixes kind at 2, which reaches the default branch of test.
        this.kind = 2;
        this.operand = type;
        this.predicate = mapper;
    }

    @Override
    public final boolean test(Object arg) {
        int kind = this.kind;
        Predicate self = this.predicate;
        Object other = this.operand;
        switch (kind) {
            case 0:
                return Predicate.d(self, (Predicate) other, arg);
            case 1:
                return Predicate.b(self, (Predicate) other, arg);
            default:
                // Here the operand is the Class from the second constructor, so the first
                // constructor must be given only 0 or 1.
                return IntentSanitizer.Builder.e((Class) other, self, arg);
        }
    }
}
