// Stands in for the Baidu analytics SDK's task that records an event at a given time and flushes it.
package unnamed;

import android.content.Context;

final class PostTimedEventWithContextTask implements Runnable {
	final EventDispatcher dispatcher;
	final long timestamp;
	final String moduleName;
	final String eventId;
	final Context context;

	PostTimedEventWithContextTask(EventDispatcher dispatcher, long timestamp, String moduleName, String eventId, Context context) {
		this.dispatcher = dispatcher;
		this.timestamp = timestamp;
		this.moduleName = moduleName;
		this.eventId = eventId;
		this.context = context;
	}

	@Override
	public final void run() {
		StatSettings.getInstance().putEvent(moduleName, eventId, 1, timestamp, 0L);
		StatSettings.getInstance().flush(context);
	}
}
