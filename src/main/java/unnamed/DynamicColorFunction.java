/*
 * Maps a DynamicScheme to a value chosen by a fixed mode: each apply call passes the stored
 * MaterialDynamicColors and the scheme to one static MaterialDynamicColors method, picked by the
 * switch. The mode is set once in the constructor, so one instance always calls the same method.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
   /**
    * Selects the branch in apply; values 0 to 28 each have their own case, and every other value,
    * including negatives, goes to the default call to w.
    */
   public final int mode;
   /**
    * Passed as the first argument of every selected static method; the constructor stores it
    * without a null check.
    */
   public final MaterialDynamicColors materialDynamicColors;

   public DynamicColorFunction(MaterialDynamicColors value, int mode) {
      this.mode = mode;
      this.materialDynamicColors = value;
   }

   @Override
   public final Object apply(Object value) {
      MaterialDynamicColors materialDynamicColors = this.materialDynamicColors;
      // The cast throws ClassCastException if apply receives anything other than a DynamicScheme;
      // a null input passes the cast and is handed on as null.
      DynamicScheme dynamicScheme = (DynamicScheme) value;
      // Example: an instance built with mode 3 always returns the result of Q1, and one built with
      // mode 40 returns the result of w.
      switch (mode) {
         case 0:
            return MaterialDynamicColors.Z1(materialDynamicColors, dynamicScheme);
         case 1:
            return MaterialDynamicColors.B(materialDynamicColors, dynamicScheme);
         case 2:
            return MaterialDynamicColors.z1(materialDynamicColors, dynamicScheme);
         case 3:
            return MaterialDynamicColors.Q1(materialDynamicColors, dynamicScheme);
         case 4:
            return MaterialDynamicColors.L1(materialDynamicColors, dynamicScheme);
         case 5:
            return MaterialDynamicColors.g1(materialDynamicColors, dynamicScheme);
         case 6:
            return MaterialDynamicColors.j0(materialDynamicColors, dynamicScheme);
         case 7:
            return MaterialDynamicColors.l(materialDynamicColors, dynamicScheme);
         case 8:
            return MaterialDynamicColors.K1(materialDynamicColors, dynamicScheme);
         case 9:
            return MaterialDynamicColors.C0(materialDynamicColors, dynamicScheme);
         case 10:
            return MaterialDynamicColors.V0(materialDynamicColors, dynamicScheme);
         case 11:
            return MaterialDynamicColors.C(materialDynamicColors, dynamicScheme);
         case 12:
            return MaterialDynamicColors.A(materialDynamicColors, dynamicScheme);
         case 13:
            return MaterialDynamicColors.p0(materialDynamicColors, dynamicScheme);
         case 14:
            return MaterialDynamicColors.X1(materialDynamicColors, dynamicScheme);
         case 15:
            return MaterialDynamicColors.l1(materialDynamicColors, dynamicScheme);
         case 16:
            return MaterialDynamicColors.I0(materialDynamicColors, dynamicScheme);
         case 17:
            return MaterialDynamicColors.x(materialDynamicColors, dynamicScheme);
         case 18:
            return MaterialDynamicColors.y1(materialDynamicColors, dynamicScheme);
         case 19:
            return MaterialDynamicColors.S(materialDynamicColors, dynamicScheme);
         case 20:
            return MaterialDynamicColors.n(materialDynamicColors, dynamicScheme);
         case 21:
            return MaterialDynamicColors.a0(materialDynamicColors, dynamicScheme);
         case 22:
            return MaterialDynamicColors.Z0(materialDynamicColors, dynamicScheme);
         case 23:
            return MaterialDynamicColors.D1(materialDynamicColors, dynamicScheme);
         case 24:
            return MaterialDynamicColors.P(materialDynamicColors, dynamicScheme);
         case 25:
            return MaterialDynamicColors.G1(materialDynamicColors, dynamicScheme);
         case 26:
            return MaterialDynamicColors.t(materialDynamicColors, dynamicScheme);
         case 27:
            return MaterialDynamicColors.S1(materialDynamicColors, dynamicScheme);
         case 28:
            return MaterialDynamicColors.g0(materialDynamicColors, dynamicScheme);
         // Catches any mode not listed above, so apply always returns through one of the static
         // calls.
         default:
            return MaterialDynamicColors.w(materialDynamicColors, dynamicScheme);
      }
   }
}
