/*
 * Shows the bitmap carried in a message's obj on the downloaded group view's cover and invalidates
 * the cover so it redraws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivozo.ListItemView.DownloadedGroupView;

public final class GroupImageHandler extends Handler {
    final DownloadedGroupView groupView;

    public GroupImageHandler(DownloadedGroupView view) {
        this.groupView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bitmap = null;
        // Any exception from the cast or the cover update is printed and swallowed, so the old
        // cover stays.
        try {
            bitmap = (Bitmap) msg.obj;
            DownloadedGroupView.getCoverView(groupView).setImageBitmap(bitmap);
            DownloadedGroupView.getCoverView(groupView).invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
