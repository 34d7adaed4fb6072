/*
 * Receives the bitmap ImageLoader produced and sets it as the cover image of the WorkImageView
 * fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.mm2u.utils.ImageLoader.ImageCallback;
import com.mivozo.mm2u.views.searchwork.WorkImageView;

final class SearchWorkCoverImageCallback implements ImageCallback {
   final WorkAdapter adapter;
   private final WorkImageView imageView;

   SearchWorkCoverImageCallback(WorkAdapter adapter, WorkImageView imageView) {
      this.adapter = adapter;
      this.imageView = imageView;
   }

   @Override
   public final void imageLoaded(Bitmap bitmap) {
      this.imageView.setCoverImage(bitmap);
   }
}
