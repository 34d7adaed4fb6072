/*
 * Runs a maintenance pass on a DiskLruCache as a Callable, holding the cache's monitor throughout
 * so it cannot interleave with other code synchronized on the same cache.
 */
package unnamed;

import com.mivozo.mm2u.utils.DiskLruCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DiskCacheTrimTask implements Callable {
   final DiskLruCache cache;

   public DiskCacheTrimTask(DiskLruCache cache) {
      this.cache = cache;
   }

   @Override
   public final Object call() throws IOException {
      DiskLruCache lock = this.cache;
      synchronized(lock) {
         // Nothing runs when DiskLruCache.a returns null; d and e run only when c returns true;
         // call always returns null.
         if(DiskLruCache.a(this.cache) != null) {
            DiskLruCache.b(this.cache);
            if(DiskLruCache.c(this.cache)) {
               DiskLruCache.d(this.cache);
               DiskLruCache.e(this.cache);
            }
         }
      }

      return null;
   }
}
