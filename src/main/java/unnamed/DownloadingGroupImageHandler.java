/*
 * Takes a message whose obj holds a Bitmap, shows it on the downloading group view's cover, then
 * invalidates the cover so it is redrawn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivozo.ListItemView.DownloadingGroupView;

public final class DownloadingGroupImageHandler extends Handler {
    final DownloadingGroupView groupView;

    public DownloadingGroupImageHandler(DownloadingGroupView view) {
        this.groupView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bitmap = null;
        // A failed cast or cover update is only printed, and the cover keeps its previous image.
        try {
            bitmap = (Bitmap) msg.obj;
            DownloadingGroupView.getCoverView(groupView).setImageBitmap(bitmap);
            DownloadingGroupView.getCoverView(groupView).invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
