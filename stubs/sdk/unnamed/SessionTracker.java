// Stands in for the Baidu analytics SDK's session tracker.
package unnamed;

import android.content.Context;

final class SessionTracker {
	/** A pause of 30 seconds ends a session. */
	private static final long SESSION_TIMEOUT = 30000L;
	final StatSession session = new StatSession();

	long getSessionTimeout() {
		return SESSION_TIMEOUT;
	}

	/** The context behind a page object: a native Fragment's activity. */
	static Context getContext(Object page) {
		return page instanceof android.app.Fragment ? ((android.app.Fragment) page).getActivity() : null;
	}

	/** Marks a new session's start for the context: the stand-in keeps no sessions. */
	static void access$700(Context context) {
	}
}
