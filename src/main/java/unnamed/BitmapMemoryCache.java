/*
 * Keeps decoded bitmaps in an in-memory LRU cache whose budget is counted in bytes rather than in
 * entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.mivozo.mm2u.utils.ImageLoader;

public final class BitmapMemoryCache extends LruCache {
   final ImageLoader imageLoader;

   public BitmapMemoryCache(ImageLoader imageLoader) {
      // The limit is 5242880 bytes (5 MiB) because sizeOf reports each bitmap's size in bytes.
      super(5242880);
      this.imageLoader = imageLoader;
   }

   @Override
   protected final int sizeOf(Object key, Object value) {
      // Row bytes times height gives the pixel buffer size; for example, 400 row bytes by 100 rows
      // counts as 40000.
      Bitmap bitmap = (Bitmap)value;
      return bitmap.getRowBytes() * bitmap.getHeight();
   }
}
