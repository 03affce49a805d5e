/*
 * Fixed element and count pair that backs a multiset entry's getters; the constructor stores both,
 * then passes the count to Checks.checkNonnegative under the name "count".
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableEntry extends MultisetEntry implements Serializable {
   public final Object element;
   public final int count;

   public ImmutableEntry(Object element, int count) {
      super(0);
      this.element = element;
      this.count = count;
      Checks.checkNonnegative(count, "count");
   }

   @Override
   public final int getCount() {
      return this.count;
   }

   @Override
   public final Object getElement() {
      return this.element;
   }
}
