/*
 * Zoom animation that posts itself again on the view's handler. Each frame sets the scale to x
 * plus targetScale times the elapsed milliseconds, so targetScale acts as a per-millisecond step,
 * and frames stop once durationMs is reached.
 */
package unnamed;

import com.mivozo.Epub.epub.imagezoom.ImageViewTouchBase;
import com.mivozo.Log.PrintLog;

public final class ImageZoomAnimation implements Runnable {
    private final float cx;
    private final float cy;
    private final float durationMs;
    private final long startTime;
    private final float targetScale;
    private final float x;
    final ImageViewTouchBase view;

    public ImageZoomAnimation(ImageViewTouchBase imageViewTouchBase, float f, long j, float f2, float f3, float f4, float f5) {
        this.view = imageViewTouchBase;
        this.durationMs = f;
        this.startTime = j;
        this.x = f2;
        this.targetScale = f3;
        this.cx = f4;
        this.cy = f5;
    }

    @Override
    public final void run() {
        PrintLog.w("ImageViewTouch", "zoomTo------------");
        long now = System.currentTimeMillis();
        float currentMs = Math.min(this.durationMs, (float) (now - this.startTime));
        // Example: with x 1.0, targetScale 0.005 and durationMs 200, the scale is 1.5 at 100 ms
        // and 2.0 from 200 ms on, because elapsed time is capped at durationMs.
        this.view.zoomTo(this.x + (this.targetScale * currentMs), this.cx, this.cy);
        if (currentMs < this.durationMs) {
            this.view.mHandler.post(this);
        }
    }
}
