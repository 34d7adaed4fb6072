// Stands in for the Baidu analytics SDK's launcher: launching only marks the SDK started.
package unnamed;

import android.content.Context;

final class StatLauncher {
	int launchMode;

	void launch(Context context, int mode) {
		StatSettings.getInstance().started = true;
	}
}
