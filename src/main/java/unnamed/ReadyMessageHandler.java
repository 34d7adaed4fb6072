/*
 * Sets the shared PlayerActivity.isForeground flag to true on message 1 and ignores other
 * messages; nothing here resets the flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class ReadyMessageHandler extends Handler {
    public ReadyMessageHandler() {
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && !PlayerActivity.isForeground) {
            PlayerActivity.isForeground = true;
        }
    }
}
