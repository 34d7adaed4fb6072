// Stands in for the Baidu analytics SDK's task for an event with a known duration.
package unnamed;

import android.content.Context;

final class PostTimedEventTask implements Runnable {
	final EventDispatcher dispatcher;
	final String moduleName;
	final String eventId;
	final long duration;
	final Context context;

	PostTimedEventTask(EventDispatcher dispatcher, String moduleName, String eventId, long duration, Context context) {
		this.dispatcher = dispatcher;
		this.moduleName = moduleName;
		this.eventId = eventId;
		this.duration = duration;
		this.context = context;
	}

	@Override
	public final void run() {
		StatSettings.getInstance().putEvent(moduleName, eventId, 1, System.currentTimeMillis(), duration);
		StatSettings.getInstance().flush(context);
	}
}
