/*
 * Animation that pans an image view by a total of xDist and yDist over durationMs with eased
 * motion. It posts itself again on the view's handler until the time is up, then recentres the
 * image.
 */
package unnamed;

import android.graphics.RectF;

import com.mivozo.Epub.epub.imagezoom.ImageViewTouchBase;

public final class ImagePanAnimation implements Runnable {
    private final double durationMs;
    private final long startTime;
    private final double xDist;
    private final double yDist;
    final ImageViewTouchBase view;
    double mOldX = 0.0d;
    double mOldY = 0.0d;

    public ImagePanAnimation(ImageViewTouchBase imageViewTouchBase, double d, long j, double d2, double d3) {
        this.view = imageViewTouchBase;
        this.durationMs = d;
        this.startTime = j;
        this.xDist = d2;
        this.yDist = d3;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        // Clamping to durationMs makes the last frame land exactly on the full distance.
        double currentMs = Math.min(this.durationMs, (double) (now - this.startTime));
        double x = this.view.mEasing.easeOut(currentMs, 0.0d, this.xDist, this.durationMs);
        double y = this.view.mEasing.easeOut(currentMs, 0.0d, this.yDist, this.durationMs);
        // easeOut gives the total offset so far, so each frame pans only by the change since the
        // previous frame. If x goes 0, 40, 70, the pans are 40 and then 30.
        this.view.panBy(x - this.mOldX, y - this.mOldY);
        this.mOldX = x;
        this.mOldY = y;
        if (currentMs < this.durationMs) {
            this.view.mHandler.post(this);
            return;
        }
        // After the last frame, any offset that getCenter reports is scrolled away.
        RectF centerRect = this.view.getCenter(true, true);
        if (centerRect.left != 0.0f || centerRect.top != 0.0f) {
            this.view.scrollBy(centerRect.left, centerRect.top);
        }
    }
}
