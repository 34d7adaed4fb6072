/*
 * Remembers the tile a cover was requested for. When the image loader reports the bitmap, it sets
 * that bitmap as the tile's cover.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.views.brandhousework.WorkImageView;

final class WorkImageCallback implements ImageLoader.ImageCallback {

    final BrandHouseWorkAdapter adapter;
    private final WorkImageView imageView;

    WorkImageCallback(BrandHouseWorkAdapter bhwa, WorkImageView wiv) {
        adapter = bhwa;
        imageView = wiv;
    }

    @Override
    public final void imageLoaded(Bitmap bitmap) {
        imageView.setCoverImage(bitmap);
    }
}
