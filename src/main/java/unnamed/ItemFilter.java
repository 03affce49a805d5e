/*
 * Tests a jl2 value, with separate methods to accept it and to reject it.
 */
package unnamed;

import ads_mobile_sdk.jl2;

public interface ItemFilter {
    boolean accepts(jl2 jl2Var);

    boolean rejects(jl2 jl2Var);
}
