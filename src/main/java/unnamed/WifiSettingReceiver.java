/*
 * Broadcast receiver that copies the onlywifi extra of a settingchange.action intent into the
 * download service's static flag. The flag defaults to false when the extra is missing, and other
 * actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.DownloadThread.DownloadService;
import com.mivozo.Log.PrintLog;

/**
 * 接收仅Wifi下载设置变更的广播
 * 
 */
public final class WifiSettingReceiver extends BroadcastReceiver {
	final DownloadService service;

	public WifiSettingReceiver(DownloadService paramDownloadService) {
		service = paramDownloadService;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		// Calling equals on the constant means an intent with no action simply doesn't match,
		// instead of failing.
		if ("settingchange.action".equals(paramIntent.getAction())) {
			DownloadService.isonlywifi = paramIntent.getBooleanExtra(
					"onlywifi", false);
			PrintLog.e("DownloadService", "wifi======"
					+ DownloadService.isonlywifi);
		}
	}
}
