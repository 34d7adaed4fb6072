// Stands in for the Baidu analytics SDK's stored settings: nothing is stored, so each is its default.
package com.baidu.mobstat;

import android.content.Context;

public class BasicStoreTools {
	private static final BasicStoreTools instance = new BasicStoreTools();

	public static BasicStoreTools getInstance() {
		return instance;
	}

	public boolean loadExceptionTurn(Context context) {
		return false;
	}

	/** Index into SendStrategyEnum: APP_START. */
	public int loadSendStrategy(Context context) {
		return 0;
	}

	public int loadSendStrategyTime(Context context) {
		return 1;
	}

	public boolean loadOnlyWifiChannel(Context context) {
		return false;
	}
}
