/*
 * Loads one image URL for ImageLoader. It tries the disk cache first and then the network, writes
 * a network result back to disk, and puts any result into the memory cache before handing it to
 * the callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.utils.ImageLoader.ImageCallback;

public final class ImageLoadTask implements Runnable {
   final ImageLoader imageLoader;
   private final ImageCallback callback;
   private final String url;

   public ImageLoadTask(ImageLoader imageLoader, String url, ImageCallback callback) {
      this.imageLoader = imageLoader;
      this.url = url;
      this.callback = callback;
   }

   @Override
   public final void run() {
      Bitmap bitmap = this.imageLoader.getBitmapFromDiskCache(this.url);
      if(bitmap == null) {
         bitmap = ImageLoader.loadImageFromUrl(this.url);
         if(bitmap != null) {
            this.imageLoader.addBitmapToDiskCache(this.url, bitmap);
         }
      } else {
         PrintLog.d("ImageLoader", "getBitmapFromDiskCache");
      }

      if(bitmap != null) {
         this.imageLoader.addBitmapToMemoryCache(this.url, bitmap);
      }

      // The callback runs on the thread running this task, and it is also called when both sources
      // fail, in which case it receives null.
      this.callback.imageLoaded(bitmap);
   }
}
