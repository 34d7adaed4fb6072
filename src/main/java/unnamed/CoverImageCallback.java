/*
 * Receives a loaded cover bitmap and hands it to the player's loadHandler as the object of a
 * message with code 258. It then saves the same bitmap to a file under the series name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.Manager.FileManager;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;
import com.mivozo.mm2u.utils.ImageLoader;

public final class CoverImageCallback implements ImageLoader.ImageCallback {
    final Activity_VideoPlayer player;

    public CoverImageCallback(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void imageLoaded(final Bitmap imageBitmap) {
        Message msg0 = new Message();
        msg0.what = 258;
        msg0.obj = imageBitmap;
        player.loadHandler.sendMessage(msg0);
        // The bitmap is saved after the message is queued, so the handler and the file save both
        // receive the same instance.
        FileManager.saveMyBitmap(Activity_VideoPlayer.getSeriesName(player), imageBitmap);
    }
}
