/*
 * Runnable that holds a drawable, an animate flag, an initial matrix and a max zoom scale. When
 * run, it applies all four to the image view in one setImageDrawable call, so that call can be
 * posted to run later instead of at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.mivozo.Epub.epub.imagezoom.ImageViewTouchBase;

public final class ImageDrawableSetter implements Runnable {
    private final boolean animate;
    private final Drawable drawable;
    private final Matrix initialMatrix;
    private final float maxZoomScale;
    final ImageViewTouchBase view;

    public ImageDrawableSetter(ImageViewTouchBase imageViewTouchBase, Drawable drawable, boolean z, Matrix matrix, float f) {
        this.view = imageViewTouchBase;
        this.drawable = drawable;
        this.animate = z;
        this.initialMatrix = matrix;
        this.maxZoomScale = f;
    }

    @Override
    public final void run() {
        this.view.setImageDrawable(this.drawable, this.animate, this.initialMatrix, this.maxZoomScale);
    }
}
