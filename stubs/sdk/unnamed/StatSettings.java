// Stands in for the Baidu analytics SDK's data store: it keeps no sessions or events.
package unnamed;

import android.content.Context;

final class StatSettings {
	private static final StatSettings instance = new StatSettings();
	boolean started;

	static StatSettings getInstance() {
		return instance;
	}

	/** Nothing needs configuring. */
	boolean isConfigured(Context context) {
		return true;
	}

	boolean isStarted() {
		return started;
	}

	// Nothing is kept, so nothing is saved.
	void addSession(String sessionJson) {
	}

	void putEvent(String eventId, String label, int value, long time, long duration) {
	}

	void save(Context context) {
	}

	void flush(Context context) {
	}
}
