/*
 * Sends one key down and up with the stored key code through Instrumentation, as the Runnable that
 * DialogLongClickListener starts on a new thread.
 */
package unnamed;

import android.app.Instrumentation;

final class KeyLongSendTask implements Runnable {
    final int keyCode;
    final DialogLongClickListener owner;

    KeyLongSendTask(final DialogLongClickListener owner, final int keyCode) {
        this.owner = owner;
        this.keyCode = keyCode;
    }

    @Override
    public final void run() {
        new Instrumentation().sendKeyDownUpSync(this.keyCode);
    }
}
