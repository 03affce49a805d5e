/*
 * Resolves one MaterialDynamicColors entry for a DynamicScheme, chosen by an integer fixed at
 * construction. It is used as a plain Function, so callers pass the scheme as Object and get the
 * color result back as Object.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorSchemeFunction implements Function {
    /**
     * Index into the switch in apply. One instance always resolves the same entry, because the
     * field is final.
     */
    public final int colorId;

    public ColorSchemeFunction(int colorId) {
        this.colorId = colorId;
    }

    /**
     * Casts the argument to DynamicScheme and passes it to the static method picked by colorId.
     * Anything that is not a DynamicScheme fails the cast with ClassCastException before any
     * lookup runs.
     */
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Each id has meaning only through its position in this switch. Reordering or inserting
        // cases silently changes which color every existing id returns.
        switch (this.colorId) {
            case 0:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.M0((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.U((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.a1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.N1((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.o1((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.c((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.P0((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.H1((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.R1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.b((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.Y0((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.E((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.T0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.v1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.Q0((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.X((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.B1((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.R((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.u0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.K((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.Y1((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.O((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.d((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.J((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.S0((DynamicScheme) obj);
            // Catches 29 and every value outside 0..28, so -1 or 40 both return X0 rather than
            // failing.
            default:
                return MaterialDynamicColors.X0((DynamicScheme) obj);
        }
    }
}
