/*
 * Function type that takes four untyped arguments and returns an untyped result.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface FourArgFunction extends FunctionBase {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
