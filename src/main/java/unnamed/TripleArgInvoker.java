/*
 * Kotlin function type that takes three untyped arguments and returns an untyped result.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface TripleArgInvoker extends FunctionBase {
    Object invoke(Object first, Object second, Object third);
}
