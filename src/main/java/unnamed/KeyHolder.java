package unnamed;

import ads_mobile_sdk.zk2;

public abstract class KeyHolder {
	public static final ImmutableObjectArray KEYS;

	static {
		// The count 3 passed below must match this array's length.
		Object[] keys = {zk2.r, zk2.n, zk2.p};
		// reading the static field makes sure the factory class is initialized
		ImmutableIterator sharedIterator = ImmutableArrayFactory.SHARED_ITERATOR;
		ElementChecks.checkElements(3, keys);
		KEYS = ImmutableArrayFactory.wrap(3, keys);
	}
}
