/*
 * Records one statistics event (id, label, value and time) and flushes it with the given context,
 * but only after k.getInstance() reports isReady().
 */
package unnamed;

import android.content.Context;

final class StatSendTask implements Runnable {
    final Context context;
    final String eventId;
    final String eventLabel;
    final long eventTime;
    final int eventValue;
    final EventDispatcher dispatcher;

    StatSendTask(EventDispatcher dispatcher, String eventId, String eventLabel, int eventValue, long eventTime, Context context) {
        this.dispatcher = dispatcher;
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.eventValue = eventValue;
        this.eventTime = eventTime;
        this.context = context;
    }

    @Override
    public final void run() {
        // Block until the loader signals that it is ready
        synchronized (k.getInstance()) {
            try {
                // The loop checks isReady() again after every wake-up, since wait() can return
                // before the condition holds.
                while (!k.getInstance().isReady()) {
                    k.getInstance().wait();
                }
            } catch (InterruptedException e) {
                com.baidu.mobstat.a.c.a("stat", e);
            }
        }
        StatSettings.getInstance().putEvent(this.eventId, this.eventLabel, this.eventValue, this.eventTime, 0L);
        StatSettings.getInstance().flush(this.context);
    }
}
