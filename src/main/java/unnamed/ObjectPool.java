package unnamed;

import java.util.Arrays;

/**
 * Pool of slots. This class provides APIs to acquire slots from the pool and release them.
 */
public abstract class ObjectPool {
	/**
	 * count is the number of acquired items, and nextIndex is where the next search starts.
	 */
	public PoolItem[] pool;
	public int count;
	public int nextIndex;
	public PoolObserver observer;

	/**
	 * Creates a {@link PoolItem} array to be used for this pool.
	 *
	 * @return a {@link PoolItem} array to be used by this pool.
	 */
	public abstract PoolItem[] createItemArray();

	/**
	 * Creates a new pool item.
	 *
	 * @return An uninitialized pool item.
	 */
	public abstract PoolItem createItem();

	/**
	 * Acquires a {@link PoolItem} from the pool, growing the pool when all items are in use.
	 *
	 * @return The acquired {@link PoolItem}.
	 */
	public final PoolItem acquire() {
		PoolItem acquired;
		PoolObserver poolObserver;

		synchronized (this) {
			PoolItem[] pool = this.pool;

			if (pool == null) {
				pool = createItemArray();
				this.pool = pool;
			}
			else if (count >= pool.length) {
				// Resize the array, content is kept
				pool = Arrays.copyOf(pool, pool.length * 2);
				// Doubling keeps the old items, e.g. 8 slots become 16. New slots stay null until
				// reached.
				this.pool = pool;
			}

			int index = nextIndex;

			// Scans from nextIndex, wrapping at the end and filling empty slots lazily. It repeats
			// until an item accepts.
			do {
				acquired = pool[index];

				if (acquired == null) {
					acquired = createItem();
					pool[index] = acquired;
				}

				index++;

				if (index >= pool.length)
					index = 0;
			}
			while (!acquired.tryAcquire(this));

			nextIndex = index;

			count++;

			poolObserver = this.observer;
		}

		// The observer is called outside the lock, so its callback cannot hold up the pool.
		if (poolObserver != null)
			poolObserver.onCountChanged(1);

		return acquired;
	}

	/**
	 * Releases the specified item back to the pool and resumes the continuations it collected.
	 *
	 * @param item The item to be released.
	 */
	public final void release(PoolItem item) {
		AwaitScope suspendCont[];
		PoolObserver poolObserver;

		synchronized (this) {
			count--;

			poolObserver = this.observer;

			// Once the pool is empty, the search starts from the front again.
			if (count == 0) {
				nextIndex = 0;
			}

			suspendCont = item.releaseAndCollect(this);
		}

		// Continuations resume outside the lock, and null entries are skipped.
		for (AwaitScope scopeCont : suspendCont) {
			if (scopeCont != null)
				scopeCont.resumeWith(Unit.INSTANCE);
		}

		if (poolObserver != null)
			poolObserver.onCountChanged(-1);
	}
}
