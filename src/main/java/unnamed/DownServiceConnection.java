/*
 * Stores the binder of a bound service whose short class name ends in "DownloadService" in
 * DownServiceManager's static field, and clears that field when any service disconnects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DownServiceManager;

/**
 * DownService监听
 */
public final class DownServiceConnection implements ServiceConnection {
	public final void onServiceConnected(ComponentName name, IBinder service) {
		PrintLog.e("DownServiceManager", "执行到这里");
		// A null name or any other service leaves the stored binder unchanged.
		if (name != null && name.getShortClassName().endsWith("DownloadService")) {
			try {
				DownServiceManager.mIBinder = service;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void onServiceDisconnected(ComponentName name) {
		DownServiceManager.mIBinder = null;
	}
}
