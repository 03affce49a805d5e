/*
 * Merges the second map into the first and returns the result, copying the first when it is not
 * mutable, so callers must use the returned map; an empty second map returns the first unchanged.
 */
package unnamed;

public final class MapMerger {
    public static MultiValueMap mergeInto(Object receiver, Object other) {
        MultiValueMap mvm = (MultiValueMap) receiver;
        MultiValueMap otherMap = (MultiValueMap) other;
        if (!otherMap.isEmpty()) {
            if (!mvm.isMutable) {
                mvm = mvm.mutableCopy();
            }

            mvm.ensureMutable();
            if (!otherMap.isEmpty()) {
                mvm.putAll(otherMap);
            }
        }

        return mvm;
    }
}
