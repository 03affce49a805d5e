/*
 * Builder-side writers for the message held in this.b. One appends enum numbers to a number list,
 * and four pass a Set to one of four element lists. Each writer calls b$1() first. When the
 * current list's j.a flag is false, the writer stores a replacement list on the instance before
 * writing, so writes never go to a list that failed that check.
 */
package unnamed;

import ads_mobile_sdk.gw0;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.j;
import ads_mobile_sdk.ku0;
import ads_mobile_sdk.qb1;
import ads_mobile_sdk.ta;

import java.util.ArrayList;
import java.util.Set;

public final class SetFillingWriter extends iu0 {
   public SetFillingWriter(ku0 parent) {
      super(parent);
   }

   public final void appendNumbers(ArrayList numbers) {
      this.b$1();
      ta instance = (ta) this.b;
      NumberList current = ta.f(instance);
      if (!((j) current).a) {
         // Replace the frozen list with a writable copy of twice its size
         qb1 intList = (qb1) current;
         ta.p(instance, intList.a(intList.c * 2));
      }
      int size = numbers.size();
      int i = 0;
      // Each item must be a gw0, or the cast throws. Numbers are appended in list order, and the
      // target list is fetched again from the instance on every pass.
      while (i < size) {
         Object item = numbers.get(i);
         i++;
         gw0 enumValue = (gw0) item;
         NumberList target = ta.f(instance);
         ((qb1) target).b(enumValue.getNumber());
      }
   }

   public final void fillFirstSet(Set value) {
      this.b$1();
      ta instance = (ta) this.b;
      ElementList current = ta.c(instance);
      if (!((j) current).a) {
         // ListUtil.mutableCopy's result is stored back before the set and the list are passed to
         // iu0.a; the next three writers repeat this with their own getter and setter.
         ta.m(instance, ListUtil.mutableCopy(current));
      }
      iu0.a(value, ta.c(instance));
   }

   public final void fillSecondSet(Set value) {
      this.b$1();
      ta instance = (ta) this.b;
      ElementList current = ta.d(instance);
      if (!((j) current).a) {
         ta.o(instance, ListUtil.mutableCopy(current));
      }
      iu0.a(value, ta.d(instance));
   }

   public final void fillThirdSet(Set value) {
      this.b$1();
      ta instance = (ta) this.b;
      ElementList current = ta.g(instance);
      if (!((j) current).a) {
         ta.q(instance, ListUtil.mutableCopy(current));
      }
      iu0.a(value, ta.g(instance));
   }

   public final void fillFourthSet(Set value) {
      this.b$1();
      ta instance = (ta) this.b;
      ElementList current = ta.h(instance);
      if (!((j) current).a) {
         ta.r(instance, ListUtil.mutableCopy(current));
      }
      iu0.a(value, ta.h(instance));
   }
}
