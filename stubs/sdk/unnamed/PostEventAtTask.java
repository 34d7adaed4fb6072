// Stands in for the Baidu analytics SDK's task that records an event at a given time.
package unnamed;

final class PostEventAtTask implements Runnable {
	final EventDispatcher dispatcher;
	final long timestamp;
	final String moduleName;
	final String eventId;

	PostEventAtTask(EventDispatcher dispatcher, long timestamp, String moduleName, String eventId) {
		this.dispatcher = dispatcher;
		this.timestamp = timestamp;
		this.moduleName = moduleName;
		this.eventId = eventId;
	}

	@Override
	public final void run() {
		StatSettings.getInstance().putEvent(moduleName, eventId, 1, timestamp, 0L);
	}
}
