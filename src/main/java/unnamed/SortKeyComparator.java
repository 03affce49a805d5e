/*
 * The shared INSTANCE orders z31 values by passing their a fields, then their b fields, through
 * tm's chained calls and returning the final b().
 */
package unnamed;

import java.io.Serializable;

public final class SortKeyComparator extends jy0 implements Serializable {
   public static final SortKeyComparator INSTANCE = new SortKeyComparator();

   public SortKeyComparator() {
      super(0);
   }

   @Override
   public final int compare(Object first, Object second) {
      z31 left = (z31) first;
      z31 right = (z31) second;
      return tm.a.a(left.a, right.a).a(left.b, right.b).b();
   }
}
