// Stands in for the Baidu analytics SDK's crash collector: the stand-in collects nothing.
package unnamed;

import android.content.Context;

final class StatsCollector {
	static void init() {
	}

	static void start(Context context) {
	}
}
