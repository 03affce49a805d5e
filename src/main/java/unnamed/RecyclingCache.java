/*
 * LRU cache whose evicted keys go back into PooledKey.POOL so they can be reused.
 */
package unnamed;

import java.util.ArrayDeque;

public final class RecyclingCache extends LruCache2 {
   public RecyclingCache(long size) {
      super(size);
   }

   // returns the removed key to the shared pool
   @Override
   public final void entryRemoved(Object key, Object value) {
      PooledKey pooledKey = (PooledKey) key;
      ArrayDeque pool = PooledKey.POOL;
      // The pool is a shared static, so offers lock on it; the removed value is ignored.
      synchronized (pool) {
         pool.offer(pooledKey);
      }
   }
}
